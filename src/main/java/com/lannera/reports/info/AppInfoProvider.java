/*
 * A lazily made single instance keeps the application context rather than the caller's, so an
 * activity passed on the first call is not held after it ends; the country comes from the
 * configuration's locale.
 */
package com.lannera.reports.info;

import android.content.Context;

/**
 * Facts about the device that the feedback mail carries.
 */
public class AppInfoProvider {

    private static AppInfoProvider instance;
    private final Context appContext;

    private AppInfoProvider(Context context) {
        appContext = context.getApplicationContext();
    }

    public static AppInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoProvider(context);
        }
        return instance;
    }

    public String getCountryCode() {
        return appContext.getResources().getConfiguration().locale.getCountry();
    }
}
