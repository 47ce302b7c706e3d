/*
 * Stand-in for the ad SDK's load listener (an ad service, not rebuilt): never called, since no ad
 * is ever loaded.
 */
package com.inner.adsdk.listener;

public abstract class SimpleAdListener {

    public void onLoaded(String placement, String adId, String network) {
    }
}
