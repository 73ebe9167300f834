package com.nordenor.android.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;

/**
 * Answers what the caller's ad layout holds, before any ad view is made from it.
 */
public abstract class AdClientBaseRenderer {

    protected final AdClientNativeAdBinder binder;
    /**
     * Null until AdClientNativeAd's constructor sets it.
     */
    private Context context;

    protected AdClientBaseRenderer(AdClientNativeAdBinder binder) {
        this.binder = binder;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public boolean isViewBound(ViewType viewType) {
        return binder.getViewIds().containsKey(viewType);
    }

    /**
     * Whether the layout's view of this type is an instance of the class; the layout is inflated
     * to see it.
     */
    public boolean isViewByTypeInstanceOf(ViewType viewType, Class<?> viewClass) {
        Integer id = binder.getViewIds().get(viewType);
        // An unbound view type, or no context yet, answers false.
        if (id == null || context == null) {
            return false;
        }
        // Inflates the whole layout on every call, with no parent, so only the view's class is
        // relied on.
        View root = LayoutInflater.from(context).inflate(binder.getLayoutId(), null);
        // A missing id gives null, and isInstance(null) is false.
        return viewClass.isInstance(root.findViewById(id));
    }
}
