/*
 * Rebuilds the reminder from the intent extras, opens the ringing screen with it, then hands the
 * same reminder to AlarmScheduler so the next ring is set.
 */
package com.lannera.workout.rcv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannera.reports.act.AlarmRingActivity;
import com.peltavo.ezfxe.db.AlarmClock;
import com.peltavo.ezfxe.system.AlarmScheduler;

/**
 * Rings a reminder that {@link AlarmScheduler} set, and sets its next ring.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to id 0, 00:00, null texts and every switch on.
        AlarmClock alarm = new AlarmClock(intent.getIntExtra("alarm_id", 0),
                intent.getIntExtra("alarm_hour", 0), intent.getIntExtra("alarm_minute", 0),
                intent.getStringExtra("alarm_repeat"), intent.getStringExtra("alarm_weeks"),
                intent.getBooleanExtra("alarm_ring", true), intent.getBooleanExtra("alarm_vibrate", true),
                intent.getBooleanExtra("alarm_onOff", true));
        Intent ringIntent = new Intent(context, AlarmRingActivity.class);
        ringIntent.putExtra("alarm_clock", alarm);
        // A receiver has no activity task, so starting an activity from its context needs a new
        // task.
        ringIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(ringIntent);
        AlarmScheduler.scheduleAlarm(context, alarm);
    }
}
