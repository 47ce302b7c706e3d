/*
 * Shows a choice dialog over the lock screen and plays a sound, using the ring and vibrate choices
 * of the AlarmClock passed in the intent. Window flags wake, unlock and keep on the screen. A wake
 * lock is held from onResume until onPause. Both buttons dismiss the dialog, and the dismiss
 * listener stops the audio and finishes the activity. The first button also opens HomeActivity
 * after dismissing.
 */
package com.lannera.reports.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.peltavo.ezfxe.db.AlarmClock;
import com.peltavo.ezfxe.myBase.MyBaseActivity;
import com.peltavo.ezfxe.plugin.ChoiceDialog;
import com.peltavo.ezfxe.plugin.listener.AlarmDialogListener;
import com.peltavo.ezfxe.system.AudioPlayer;

import loseweight.my.fitness.day.homeworkout.R;

public class AlarmRingActivity extends MyBaseActivity {

    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //允许锁屏时启动Activity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // These flags are added before super.onCreate, together with the lock-screen flags above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    public void populateList() {
        super.populateList();
        // The extra may be absent. showAlarmDialog then plays with both ring and vibrate on.
        showAlarmDialog(getIntent().getParcelableExtra("alarm_clock"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
    }

    private void acquireWakeLock() {
        // Creates and acquires a lock only when the field is empty, so repeated onResume calls
        // while a lock is stored do nothing. ACQUIRE_CAUSES_WAKEUP turns the screen on at the
        // moment of acquiring.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // Clearing the field after release lets the next onResume acquire a fresh lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }


    private void showAlarmDialog(AlarmClock alarmClock) {
        final ChoiceDialog dialog = new ChoiceDialog(AlarmRingActivity.this);
        // Both button handlers end in dismiss, so this listener is where playback stops and the
        // activity closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AudioPlayer.getInstance(AlarmRingActivity.this).stop();
                AlarmRingActivity.this.finish();
            }
        });
        dialog.setListener(new AlarmDialogListener() {
            @Override
            public void onFirstButtonClick(AlertDialog alertDialog) {
                alertDialog.dismiss();
                startActivity(new Intent(AlarmRingActivity.this, HomeActivity.class));
            }

            @Override
            public void onSecondButtonClick(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
        dialog.show();
        // Without an alarm clock, ring and vibrate are both passed as true.
        if (alarmClock != null) {
            boolean isRing = alarmClock.isRing();
            boolean isVibrate = alarmClock.isVibrate();
            AudioPlayer.getInstance(AlarmRingActivity.this).play(R.raw.a, isRing, isVibrate, true);
        } else {
            AudioPlayer.getInstance(AlarmRingActivity.this).play(R.raw.a, true, true, true);
        }
    }
}
