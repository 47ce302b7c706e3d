/*
 * Static helpers shared across the app: a notification-listener check, a confirm dialog, typed
 * wrappers over the default SharedPreferences, package and version lookup, asset text reading,
 * unit conversions, duration formatting and a click debounce. The helpers are independent of each
 * other except that readAssetFile hands its open stream to readStream, which closes it.
 * isFastClick keeps one static timestamp shared by every caller.
 */
package com.peltavo.ezfxe.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.inner.basic.BasicManager;
import com.lannera.reports.entity.ExerciseRecord;
import com.peltavo.ezfxe.log.LogUtil;
import com.peltavo.ezfxe.plugin.ChoiceDialog;
import com.peltavo.ezfxe.plugin.listener.AlarmDialogListener;
import com.peltavo.ezfxe.state.SharedState;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

/**
 * 工具类
 */
public class AppUtils {

    /**
     * Time of the latest isFastClick call, in epoch milliseconds. It starts at 0, so the first
     * call reports false.
     */
    private static long lastClickTime;
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static char[] emptyChars = new char[]{};
    /**
     * 判断通知栏显示是否开启
     * 当 {@link NotificationListenerService} 被启动,则表示通知栏显示已开启
     *
     * @param context 上下文
     * @return {@code true} 开启,${@code false} 关闭
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        // Below API 18 the setting cannot be read, so the method reports enabled.
        boolean enabled = false;

        // Android 4.3以下无法获取是否开启
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            enabled = true;
        } else {
            // The secure setting holds flattened component names joined by ':'. Example:
            // "com.a/com.a.Svc:com.b/.X" splits into two entries, each unflattened and compared by
            // package name only. A null or empty setting leaves the result false.
            String notificationPermission = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");

            if (!TextUtils.isEmpty(notificationPermission)) {
                final String[] listeners = notificationPermission.split(":");

                if (listeners != null && listeners.length > 0) {
                    for (int i = 0; i < listeners.length; i++) {
                        final ComponentName cn = ComponentName.unflattenFromString(listeners[i]);

                        if (cn != null && TextUtils.equals(context.getPackageName(), cn.getPackageName())) {
                            enabled = true;
                            break;
                        }
                    }
                }
            }
        }
        return enabled;
    }

    /**
     * Shows a ChoiceDialog whose first button calls BasicManager.confirm and dismisses the dialog.
     * The second button only dismisses it.
     */
    public static void showConfirmDialog(final Context context) {
        ChoiceDialog confirmDialog = new ChoiceDialog(context);

        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // 设置对话框监听器
        AlarmDialogListener listener = new AlarmDialogListener() {
            @Override
            public void onFirstButtonClick(AlertDialog dialog) {
                BasicManager.confirm(context);

                dialog.dismiss();
            }

            @Override
            public void onSecondButtonClick(AlertDialog dialog) {

                dialog.dismiss();
            }
        };
        confirmDialog.setListener(listener);

        confirmDialog.show();
    }

    /**
     * 设置字符串类型偏好设置
     */
    public static void setStringPreference(Context context, String preferenceName, String newValue) {
        // commit writes synchronously to the default preferences file. Its boolean result is
        // discarded, as in every setter here.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(preferenceName, newValue).commit();
    }

    /**
     * 获取字符串类型偏好设置
     */
    public static String getStringPreference(Context context, String preferenceName) {
        // Returns null when the key is absent. A key stored under another type makes
        // SharedPreferences throw ClassCastException, as with the other getters.
        return getStringPreference(context, preferenceName, null);
    }

    /**
     * 根据默认值获取字符型偏好设置
     */
    public static String getStringPreference(Context context, String preferenceName, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceName, defaultValue);
    }

    public static void setBooleanPreference(Context context, String preferenceName, boolean newValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(preferenceName, newValue).commit();
    }

    public static boolean getBooleanPreference(Context context, String preferenceName, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(preferenceName, defaultValue);
    }

    public static void setLongPreference(Context context, String preferenceName, long newValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(preferenceName, newValue).commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static long getLongPreference(Context context, String preferenceName) {
        return getLongPreference(context, preferenceName, 0L);
    }

    public static long getLongPreference(Context context, String preferenceName, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(preferenceName, defaultValue);
    }

    public static void setIntPreference(Context context, String preferenceName, int newValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(preferenceName, newValue).commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int getIntPreference(Context context, String preferenceName) {
        return getIntPreference(context, preferenceName, 0);
    }

    public static int getIntPreference(Context context, String preferenceName, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(preferenceName, defaultValue);
    }

    /**
     * 判断应用是否存在
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean ret = false;

        // A null or empty name is reported as not installed without querying PackageManager.
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();

            try {
                // A missing package throws NameNotFoundException, which is caught and leaves ret
                // false.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

                if (packageInfo != null) {
                    ret = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return ret;
    }

    public static void shareText(Context context, String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        // Wraps the plain-text send intent in a system chooser titled "Share".
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * 获取应用版本名称
     */
    public static String getAppVersionName(Context context) {
        // Any exception during the lookup is swallowed and yields null.
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Concatenates lines without separators, so "a\nb" comes back as "ab". It reads with the
     * platform default charset, returns null for a null stream or on any exception, and closes the
     * streams only when reading succeeds.
     */
    private static String readStream(InputStream inStream) {
        String result = null;

        if (inStream != null) {
            try {
                StringBuilder buffer = new StringBuilder();
                InputStreamReader in = new InputStreamReader(inStream);
                BufferedReader reader = new BufferedReader(in);

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                in.close();
                inStream.close();
                result = buffer.toString();
            } catch (Exception e) {

                LogUtil.error("log ->>>", "error : " + e);
            }
        }
        return result;
    }

    /**
     * Returns null if the asset cannot be opened or read.
     */
    public static String readAssetFile(Context context, String assetFileName) {
        String result = null;
        try {
            InputStream in = context.getAssets().open(assetFileName);
            result = readStream(in);
        } catch (Exception e) {

        }
        return result;
    }

    public static float kgToLb(float kg) {
        float lb = 0;
        try {
            // Divides by 0.4536 kg per lb and rounds half up to one decimal. Example: 70 kg →
            // 154.32 → 154.3. NaN or infinite input makes the BigDecimal constructor throw, so the
            // result is 0.
            lb = new BigDecimal(kg / 0.4536f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
        }
        return lb;
    }

    public static float lbToKg(float lb) {
        float kg = 0;
        try {
            // Example: 150 lb × 0.4536 = 68.04 → 68.0. NaN or infinite input gives 0, as in
            // kgToLb.
            kg = new BigDecimal(lb * 0.4536f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
        }
        return kg;
    }

    public static int feetInchesToCm(int feet, float inches) {
        int cm = 0;
        try {
            // Converts total inches at 0.3937 inches per cm, then rounds. Example: 5 ft 10 in = 70
            // in → 177.8 → 178.
            cm = Math.round((feet * 12 + inches) / 0.3937f);
        } catch (Exception e) {
        }
        return cm;
    }

    public static boolean isFloatEqual(float a, float b) {
        // Uses an absolute tolerance of 1e-6. Above roughly 8, adjacent floats differ by more than
        // that, so only exactly equal values compare true there.
        return Math.abs(a - b) < 0.000001f;
    }

    public static boolean hasRecords(ExerciseRecord workout) {
        // True only when the record's count is positive.
        return workout.getCount() > 0;
    }

    public static boolean isDebug() {
        // Returns the static flag SharedState.isRunning as is.
        return SharedState.isRunning;
    }

    public static String formatDuration(int totalSeconds) {
        // Example: 3725 seconds splits into hour 1, min 2, sec 5 and formats as "1:02:05". Minutes
        // and seconds are zero-padded to two digits, while hours are not padded.
        int hour = totalSeconds / (60 * 60);
        int min = (totalSeconds % (60 * 60)) / 60;
        int sec = (totalSeconds % (60 * 60)) % 60;
        String minText;
        String secText;
        if (min < 10) {
            minText = "0" + min;
        } else {
            minText = min + "";
        }
        if (sec < 10) {
            secText = "0" + sec;
        } else {
            secText = sec + "";
        }
        // Without hours the result is mm:ss. Example: 65 → "01:05" and 5 → "00:05".
        if (hour == 0 && min == 0) {
            return "00:" + secText;
        } else if (hour == 0) {
            return minText + ":" + secText;
        } else {
            return hour + ":" + minText + ":" + secText;
        }
    }

    public static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        // Reports true when the previous call was less than 1000 ms ago.
        boolean isFast = (curTime - lastClickTime) < 1000;

        // The timestamp updates on every call, fast or not, so taps spaced under a second apart
        // keep returning true.
        lastClickTime = curTime;
        return isFast;
    }
}
