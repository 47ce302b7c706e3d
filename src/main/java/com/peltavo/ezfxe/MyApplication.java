/*
 * Sets up screen scaling, analytics and the alarm database once when the process starts, before
 * any activity or receiver of the app runs.
 */
package com.peltavo.ezfxe;

import android.app.Application;

import com.peltavo.ezfxe.analytics.AnalyticsManager;
import com.peltavo.ezfxe.db.AlarmDatabase;
import com.peltavo.ezfxe.system.DensityScaler;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 以360dp宽度适配屏幕
        DensityScaler.init(this, 360);
        AnalyticsManager.getInstance(this).init();
        AlarmDatabase.init(this);
    }
}
