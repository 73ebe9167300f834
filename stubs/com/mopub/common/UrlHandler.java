/*
 * Stand-in for the MoPub SDK: opens a URL by starting a view Intent for it.
 */
package com.mopub.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlHandler {

    public void handleUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static class Builder {

        /**
         * The actions are ignored in this stub, unlike MoPub, whose handler handles only URLs that
         * match a supported action.
         */
        public Builder withSupportedUrlActions(UrlAction... actions) {
            return this;
        }

        public UrlHandler build() {
            return new UrlHandler();
        }
    }
}
