/*
 * Runs the settings screen: rate the app, send feedback email, open the website, open About,
 * toggle the training notification and pick the height and weight unit. Notification state lives
 * in the sp_notification_switch preference, which defaults to true. Both the switch and its row
 * keep that preference in step with showing or cancelling the notification. The unit picker reads
 * and writes sp_weight_and_height_unit, with 1 and 2 for the two radio buttons.
 */
package com.lannera.reports.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import com.lannera.reports.info.AppInfoProvider;
import com.peltavo.ezfxe.system.NotificationHelper;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.myBase.MyBaseActivity;
import com.peltavo.ezfxe.plugin.RateAppHelper;

import java.util.TimeZone;

import loseweight.my.fitness.day.homeworkout.R;

public class SettingsActivity extends MyBaseActivity implements View.OnClickListener, Runnable {

    private int tapCount = 0;
    private Handler handler;
    SwitchCompat notificationSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    public void initViews() {
        handler = new Handler();
        findViewById(R.id.hy).setOnClickListener(this);

        findViewById(R.id.e5).setOnClickListener(this);
        findViewById(R.id.hr).setOnClickListener(this);
        findViewById(R.id.r).setOnClickListener(this);
        findViewById(R.id.h8).setOnClickListener(this);
        findViewById(R.id.j1).setOnClickListener(view -> showUnitDialog());
        notificationSwitch = findViewById(R.id.ko);
        // The listener is attached before the setChecked call below. Opening the screen with the
        // saved value true changes the switch, which fires this listener: it writes true again and
        // shows the notification. A saved false leaves the switch unchanged, so nothing fires.
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppUtils.setBooleanPreference(this, "sp_notification_switch", true);
                NotificationHelper.showTrainNotification(SettingsActivity.this);
            }
            else {
                AppUtils.setBooleanPreference(this, "sp_notification_switch", false);
                NotificationHelper.cancelTrainNotification(SettingsActivity.this);
            }
        });
        notificationSwitch.setChecked(AppUtils.getBooleanPreference(this, "sp_notification_switch", true));
    }

    private void showUnitDialog() {
        AlertDialog.Builder unitDialog = new AlertDialog.Builder(this);
        unitDialog.setTitle("Set Unit");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bg, null);
        RadioButton rButton1 = dialogView.findViewById(R.id.dj);
        RadioButton rButton2 = dialogView.findViewById(R.id.dk);

        // Unset defaults to 2. Any value other than 1 checks the second button.
        int type = AppUtils.getIntPreference(SettingsActivity.this, "sp_weight_and_height_unit", 2);
        switch (type){
            case 1:
                rButton1.setChecked(true);
                rButton2.setChecked(false);
                break;
            case 2:
                rButton1.setChecked(false);
                rButton2.setChecked(true);
                break;
            default:
                rButton1.setChecked(false);
                rButton2.setChecked(true);
                break;
        }

        unitDialog.setView(dialogView);
        // Cancel has no listener, so it only closes the dialog.
        unitDialog.setNegativeButton("cancel", null);
        unitDialog.setPositiveButton("ok", (dialogInterface, i) -> {
            // Saves only when exactly one button is checked. Otherwise the stored unit is left as
            // it was.
            if (rButton1.isChecked() && !rButton2.isChecked()) {
                AppUtils.setIntPreference(SettingsActivity.this, "sp_weight_and_height_unit", 1);
            } else if (rButton2.isChecked()&& !rButton1.isChecked()) {
                AppUtils.setIntPreference(SettingsActivity.this, "sp_weight_and_height_unit", 2);
            }
        });
        unitDialog.show();
    }

    @Override
    public void setupToolbar() {
        toolbar.setTitle(R.string.en);
        toolbar.setNavigationIcon(R.mipmap.y);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hy) {
            RateAppHelper.getInstance(this).rateApp(this);
        } else if (v.getId() == R.id.e5) {
            sendFeedbackEmail();
        } else if (v.getId() == R.id.hr) {
            openWebsite();
        } else if (v.getId() == R.id.r) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.h8){
            // Flips the saved value and shows or cancels the notification here, then moves the
            // switch. When the switch was showing the old value, moving it fires the switch
            // listener, which writes the same value and repeats the show or cancel call.
            boolean currentSetting = AppUtils.getBooleanPreference(this, "sp_notification_switch", true);
            if (currentSetting){
                AppUtils.setBooleanPreference(this, "sp_notification_switch", false);
                NotificationHelper.cancelTrainNotification(SettingsActivity.this);
            }
            else{
                AppUtils.setBooleanPreference(this, "sp_notification_switch", true);
                NotificationHelper.showTrainNotification(SettingsActivity.this);
            }
            notificationSwitch.setChecked(!currentSetting);
        }
    }

    @Override
    public void run() {
        tapCount = 0;
    }

    private void sendFeedbackEmail()
    {
        // The body of the email is the device summary from buildSystemInfo. The message/rfc822
        // type asks for apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@app-mail.example" });
        emailIntent.setType("message/rfc822");

        final String subject = getResources().getString(org.litepal.R.string.app_name);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, buildSystemInfo());

        // prefer Gmail when it is installed
        if (AppUtils.isPackageInstalled(this, "com.google.android.gm"))
        {
            emailIntent.setPackage("com.google.android.gm");
        }

        try
        {
            // An error from starting the chooser is caught and ignored, so the tap does nothing.
            startActivity(Intent.createChooser(emailIntent, "Select email application."));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * @return The system info used for the e-mail's body.
     */
    private String buildSystemInfo()
    {
        final String appVersion = AppUtils.getAppVersionName(this);
        final String phoneModel = android.os.Build.MODEL;
        final String androidVersion = android.os.Build.VERSION.RELEASE;

        final DisplayMetrics display = getResources().getDisplayMetrics();
        final int width = display.widthPixels;
        final int height = display.heightPixels;

        final String countryCode = AppInfoProvider.getInstance(this).getCountryCode();

        // Width and height are the current display pixels. For example, app 1.2 on model X1 with
        // OS 9, screen 1080 by 1920, country US and zone PST gives "System info(App 1.2, Model X1,
        // OS 9, Screen 1080x1920, US_PST)".
        return "System info(App " + appVersion + ", Model " + phoneModel + ", OS " + androidVersion + ", Screen " + width + "x" + height + ", " + countryCode + "_" + getTimeZoneName() + ")";
    }

    /**
     * @return The short display name of the default time zone.
     */
    public static String getTimeZoneName()
    {
        final TimeZone tz = TimeZone.getDefault();
        // Passing false asks for the standard-time name, so a zone that observes daylight time
        // still gives its standard short name, such as PST, in summer.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    private void openWebsite()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/"));

        try
        {
            // If no app can open the link, the exception is caught and ignored.
            startActivity(browserIntent);
        }
        catch (Exception e)
        {
        }
    }
}
