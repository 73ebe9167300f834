/*
 * Stand-in for the Avocarrot SDK: how a native ad loads; the builder keeps which images to prefetch.
 */
package com.avocarrot.sdk.nativeassets;

public class NativeAssetsConfig {

    public static class Builder {

        private boolean prefetchIcon;
        private boolean prefetchImage;
        private boolean prefetchAdChoiceIcon;

        public Builder prefetchIcon(boolean prefetch) {
            prefetchIcon = prefetch;
            return this;
        }

        public Builder prefetchImage(boolean prefetch) {
            prefetchImage = prefetch;
            return this;
        }

        public Builder prefetchAdChoiceIcon(boolean prefetch) {
            prefetchAdChoiceIcon = prefetch;
            return this;
        }
    }
}
