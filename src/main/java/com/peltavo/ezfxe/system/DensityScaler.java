/*
 * Rescales display metrics so the screen width matches a fixed design width in dp. init records
 * the system density and scaled density once. It then registers a callback that overwrites
 * density, scaledDensity and densityDpi in each Activity's DisplayMetrics as that Activity is
 * created. A component callback refreshes the recorded scaled density after font-size changes.
 * Only Activities created after init are adapted.
 */
package com.peltavo.ezfxe.system;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class DensityScaler {
    /**
     * System values captured on the first init; zero means they were not captured yet.
     */
    private static float baseDensity;
    private static float baseScaledDensity;

    /**
     * Target screen width in dp, set by init.
     */
    private static float designWidth;
    private static DisplayMetrics screenMetrics;

    public static void init(Application application, float screenWidth) {
        screenMetrics = application.getResources().getDisplayMetrics();
        designWidth = screenWidth;
        registerLifecycle(application);

        if (baseDensity == 0) {
            baseDensity = screenMetrics.density;
            baseScaledDensity = screenMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Re-reads scaledDensity from the application's metrics, so Activities
                        // created later follow the new font scale.
                        baseScaledDensity =
                                application.getResources().getDisplayMetrics().scaledDensity;

                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

    }

    private static void adaptActivity(Activity activity) {

        applyScale(activity);

    }

    private static void applyScale(Activity activity) {

        float targetDensity = 0;
        try {
            // For example, a 1080-pixel-wide screen with a 360 dp design width gives density 3.0.
            targetDensity = screenMetrics.widthPixels / designWidth;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Keeps the system's font-scale ratio. With base density 2.75 and base scaled density 3.3
        // (font scale 1.2), a target of 3.0 gives 3.6.
        float targetScaledDensity = targetDensity * (baseScaledDensity / baseDensity);

        // 160 dpi corresponds to density 1.0, so density 3.0 gives 480. The cast truncates.
        int targetDensityDpi = (int) (targetDensity * 160);


        // Changes the Activity's resources in place, so views inflated afterwards use these
        // values.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = targetDensity;
        dm.scaledDensity = targetScaledDensity;
        dm.densityDpi = targetDensityDpi;

    }

    private static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adaptActivity(activity);

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

}
