/*
 * Singleton front for analytics that forwards lifecycle and event calls to the Umeng and Firebase
 * wrappers, using the stored application context. Call getInstance with a context before any other
 * method. Call init before tracking events, because FirebaseReporter's client is set only by init.
 */
package com.peltavo.ezfxe.analytics;

import android.content.Context;

public class AnalyticsManager {

    private static AnalyticsManager instance = null;
    private Context appContext;

    private AnalyticsManager() {
    }

    /**
     * The unlocked null check skips the lock on later calls, and ensureInstance checks again under
     * the lock. Each call replaces the stored context.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            ensureInstance();
        }
        instance.attach(context);
        return instance;
    }

    private static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
    }

    private void attach(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained by the
        // singleton.
        appContext = context.getApplicationContext();
    }

    public void init() {
        UmengAnalytics.init(appContext);
        FirebaseReporter.init(appContext);
    }

    public void onResume() {
        UmengAnalytics.onResume(appContext);
    }

    public void onPause() {
        UmengAnalytics.onPause(appContext);
    }

    public void trackEvent(String eventId) {
        UmengAnalytics.onEvent(appContext, eventId);
        FirebaseReporter.trackEvent(eventId);
    }

    public void trackEvent(String eventId, String label) {
        UmengAnalytics.onEvent(appContext, eventId, label);
        FirebaseReporter.trackEvent(eventId, label);
    }

    public void trackEvent(String eventId, String label, String value) {
        UmengAnalytics.onEvent(appContext, eventId, label, value);
        FirebaseReporter.trackEvent(eventId, label, value);
    }
}
