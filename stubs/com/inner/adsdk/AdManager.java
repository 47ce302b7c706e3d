/*
 * Stand-in for the ad SDK's manager (an ad service, not rebuilt): no ad is ever loaded, so no
 * listener is called and nothing is shown.
 */
package com.inner.adsdk;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.inner.adsdk.listener.SimpleAdListener;

public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager get(Context context) {
        return instance;
    }

    public static AdManager getInstance(Context context) {
        return instance;
    }

    public void loadAd(String placement, AdParams params, SimpleAdListener listener) {
        Log.d("AdManager", "no ad for " + placement);
    }

    public void preloadAd(String placement) {
        Log.d("AdManager", "no ad for " + placement);
    }

    public void requestInterstitial(String placement) {
        Log.d("AdManager", "no ad for " + placement);
    }

    public boolean isAdLoaded(String placement) {
        return false;
    }

    public void showInterstitial(String placement) {
    }

    public void showAd(String placement, ViewGroup container) {
    }
}
