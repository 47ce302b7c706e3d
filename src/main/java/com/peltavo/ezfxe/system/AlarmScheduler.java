/*
 * Schedules and cancels wake-up alarms that broadcast to AlarmReceiver, keyed by the alarm's id as
 * the PendingIntent request code. computeNextTrigger works out the firing time: the next
 * occurrence of hour:minute, or the earliest upcoming one of a set of weekdays. The class also
 * holds helpers for zero-padded time text and a 500 ms repeat-click guard.
 */
package com.peltavo.ezfxe.system;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.peltavo.ezfxe.db.AlarmClock;
import com.lannera.workout.rcv.AlarmReceiver;

import java.util.Calendar;

public class AlarmScheduler {

	/**
	 * Elapsed-realtime millis of the last accepted click, shared by all callers of isFastClick.
	 */
	private static long lastClickTime = 0;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void scheduleAlarm(Context context, AlarmClock alarmClock) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		// The alarm's fields travel as extras, so the receiver reads them from the intent.
		intent.putExtra("alarm_id", alarmClock.getId());
		intent.putExtra("alarm_hour", alarmClock.getHour());
		intent.putExtra("alarm_minute", alarmClock.getMinute());
		intent.putExtra("alarm_repeat", alarmClock.getRepeat());
		intent.putExtra("alarm_weeks", alarmClock.getWeeks());
		intent.putExtra("alarm_ring", alarmClock.isRing());
		intent.putExtra("alarm_vibrate", alarmClock.isVibrate());
		intent.putExtra("alarm_onOff", alarmClock.isOnOff());

		// The alarm id is the request code, so each alarm gets its own PendingIntent.
		// FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same id.
		PendingIntent sender =  PendingIntent.getBroadcast(context, alarmClock.getId(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long triggerAt = computeNextTrigger(alarmClock.getHour(),
				alarmClock.getMinute(), alarmClock.getWeeks());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KitKat on, setExact is used, because plain set may be batched and delivered
			// late there.
			am.setExact(AlarmManager.RTC_WAKEUP, triggerAt, sender);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, triggerAt, sender);
		}
	}

	public static void cancelAlarm(Context context, int alarmId) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		// PendingIntent matching ignores extras, so a bare intent with the same target and id
		// finds the one made by scheduleAlarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmId,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	/**
	 * weeks is either null for a daily time or a comma-separated list of Calendar.DAY_OF_WEEK
	 * numbers, where 1 is Sunday and 7 is Saturday. A non-numeric entry throws
	 * NumberFormatException out of this method.
	 */
	public static long computeNextTrigger(int hour, int minute, String weeks) {
		long curTime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(curTime);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long triggerAtTime = calendar.getTimeInMillis();
		if (weeks == null) {
			// A time equal to now also counts as past. For example, at 09:00 a request for 08:30
			// gives today 08:30, which has passed, so the result moves to tomorrow 08:30.
			if (triggerAtTime <= curTime) {
				calendar.add(Calendar.DATE, 1);// 时间已经过期
				triggerAtTime = calendar.getTimeInMillis();
			}
		} else {
			triggerAtTime = 0;
			String[] datestrs = weeks.split(",");
			for (String dateStr : datestrs) {
				int date = Integer.parseInt(dateStr);
				// Moves to that weekday within the calendar's current week, which can fall before
				// today.
				calendar.set(Calendar.DAY_OF_WEEK, date);
				long tempTime = calendar.getTimeInMillis();
				if (tempTime <= curTime) {
					// A calendar week keeps the wall-clock time across a daylight-saving change.
					calendar.add(Calendar.DATE, 7);// 时间已经过期,+7天
					tempTime = calendar.getTimeInMillis();
					// The added week is undone, so the next listed day starts again from the
					// original week.
					calendar.add(Calendar.DATE, -7);
				}
				// Zero marks that no candidate has been found yet, and the earliest candidate
				// wins. For example, on a Wednesday with weeks "2,6": Monday has passed and moves
				// to next week, Friday is still ahead this week, so Friday is returned.
				if (triggerAtTime != 0) {
					triggerAtTime = Math.min(tempTime, triggerAtTime);
				} else {
					triggerAtTime = tempTime;
				}
			}
		}
		return triggerAtTime;
	}

	public static String formatTime(int hour, int minute) {
		return twoDigits(hour) + ":" + twoDigits(minute);
	}

	public static String twoDigits(int n) {
		// Only one-digit values are padded: 7 gives "07", and 12 stays "12".
		return (String.valueOf(n).length() == 1) ? "0" + n : String.valueOf(n);
	}

	public static boolean isFastClick() {
		long time = SystemClock.elapsedRealtime();
		// A click within 500 ms of the last accepted one returns true without moving
		// lastClickTime, so repeated taps keep being measured from the first one.
		if (time - lastClickTime <= 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
