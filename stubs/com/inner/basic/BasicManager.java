/*
 * Stand-in for the ad SDK's basic manager (an ad service, not rebuilt): a confirmation is only
 * logged.
 */
package com.inner.basic;

import android.content.Context;
import android.util.Log;

public class BasicManager {

    public static void confirm(Context context) {
        Log.i("BasicManager", "confirm from " + context.getPackageName());
    }
}
