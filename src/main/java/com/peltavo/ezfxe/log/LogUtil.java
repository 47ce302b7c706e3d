/*
 * Passes messages straight through to android.util.Log at error and debug level.
 */
package com.peltavo.ezfxe.log;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
