package com.nordenor.android.sdk.nativeads.asset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nordenor.android.sdk.util.AdClientLog;

import java.io.InputStream;
import java.net.URL;

/**
 * An image of a native ad: its URL and size, and its drawable when the network gives one.
 */
public class ImageAsset {

    private final String url;
    private final int width;
    private final int height;
    /**
     * Null unless set; once set, loadInto shows it and never reads the URL.
     */
    private Drawable drawable;

    public ImageAsset(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Shows the image in the view: its drawable at once, else the image read from its URL, set when
     * read unless the view was given another image meanwhile.
     */
    public void loadInto(final ImageView imageView) {
        // The tag marks which asset the view was given last. If two assets are loaded into one
        // view, only the second one's bitmap is set.
        imageView.setTag(this);
        // With no drawable this clears any earlier image while the URL loads.
        imageView.setImageDrawable(drawable);
        // No drawable and no URL leaves the view empty.
        if (drawable != null || url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // The bitmap is set on the main thread, where views must be changed.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (imageView.getTag() == ImageAsset.this) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed read is only logged, and the view stays empty.
                    AdClientLog.w("AdClientSDK", "Error loading image " + url, e);
                }
            }
        }).start();
    }
}
