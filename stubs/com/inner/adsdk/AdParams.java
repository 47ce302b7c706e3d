/*
 * Stand-in for the ad SDK's placement parameters (an ad service, not rebuilt): the builder takes
 * the layout and view ids that a loaded ad would use; no ad is ever loaded.
 */
package com.inner.adsdk;

public class AdParams {

    public static class Builder {
        public Builder setBannerSize(String network, int size) { return this; }
        public Builder setLayoutId(String network, int id) { return this; }
        public Builder setTitleId(String network, int id) { return this; }
        public Builder setDetailId(String network, int id) { return this; }
        public Builder setSubTitleId(String network, int id) { return this; }
        public Builder setCoverId(String network, int id) { return this; }
        public Builder setIconId(String network, int id) { return this; }
        public Builder setChoicesId(String network, int id) { return this; }
        public Builder setActionId(String network, int id) { return this; }

        public AdParams build() {
            return new AdParams();
        }
    }
}
