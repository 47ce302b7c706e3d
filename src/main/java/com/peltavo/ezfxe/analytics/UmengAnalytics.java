/*
 * Thin static wrapper over the Umeng SDK: init configures it for phone devices, and the other
 * methods pass lifecycle and event calls through with the caller's context.
 */
package com.peltavo.ezfxe.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import com.peltavo.ezfxe.log.LogUtil;

public class UmengAnalytics {
    public static void init(Context context) {
        LogUtil.debug("log ->>>", "");
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Umeng records uncaught exceptions, and SDK logging is turned off only after the
        // configuration calls above.
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.setLogEnabled(false);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);

    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, String value) {
        // The three-string form becomes an attribute map with the keys label and value, passed to
        // the map overload of onEvent.
        Map<String, String> params = new HashMap<>();
        params.put("label", label);
        params.put("value", value);
        MobclickAgent.onEvent(context, eventId, params);
    }


}
