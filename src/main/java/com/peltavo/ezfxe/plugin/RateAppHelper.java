/*
 * Single shared instance whose rated flag lives in the sp_rated preference. rateApp sets the flag
 * before opening the store page, so isRated returns true from then on, whatever happens on that
 * page.
 */
package com.peltavo.ezfxe.plugin;

import android.content.Context;

import com.peltavo.ezfxe.system.AppUtils;

/**
 * Opens the app's store page and remembers that the user went to rate it.
 */
public class RateAppHelper {

    private static final RateAppHelper instance = new RateAppHelper();

    /**
     * The context is ignored, and every caller gets the same instance.
     */
    public static RateAppHelper getInstance(Context context) {
        return instance;
    }

    public boolean isRated(Context context) {
        return AppUtils.getBooleanPreference(context, "sp_rated", false);
    }

    public void rateApp(Context context) {
        AppUtils.setBooleanPreference(context, "sp_rated", true);
        ResultShareDialog.openMarket(context, context.getPackageName(), null);
    }
}
