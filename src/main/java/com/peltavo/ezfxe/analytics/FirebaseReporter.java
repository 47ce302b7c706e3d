/*
 * Sends events to Firebase Analytics through a static client set by init, and each trackEvent
 * overload puts its label under the entry_point parameter. Calling trackEvent before init
 * dereferences the null client and throws NullPointerException.
 */
package com.peltavo.ezfxe.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseReporter {
    private static FirebaseAnalytics firebase;

    public static void init(Context context) {
        firebase = FirebaseAnalytics.getInstance(context);
    }

    public static void trackEvent(String eventId) {
        Bundle params = new Bundle();
        // With no label, the event id itself fills entry_point.
        params.putString("entry_point", eventId);
        firebase.logEvent(eventId, params);
    }

    public static void trackEvent(String eventId, String label) {
        Bundle params = new Bundle();
        params.putString("entry_point", label);
        firebase.logEvent(eventId, params);
    }

    public static void trackEvent(String eventId, String label, String value) {
        Bundle params = new Bundle();
        params.putString("entry_point", label);
        // value is sent as a string parameter, not as a number.
        params.putString("value", value);
        firebase.logEvent(eventId, params);
    }
}
