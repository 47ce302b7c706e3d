/*
 * Builds and posts the app's notifications, each under a fixed id so a new post replaces the old
 * one. There are three: a launch reminder, a promotion with a given subject, and an ongoing
 * workout summary. checkAndNotify decides on the launch reminder from values kept in preferences:
 * at most once per 12-hour window between 08:00 and 22:59, or when a 30-minute snooze has ended.
 * The workout notification respects a user switch and is removed by cancelTrainNotification.
 */
package com.peltavo.ezfxe.system;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.lannera.reports.act.ExerciseActivity;
import com.lannera.reports.act.HomeActivity;
import com.lannera.reports.act.SettingsActivity;
import com.peltavo.ezfxe.state.SharedState;

import java.util.Calendar;

import loseweight.my.fitness.day.homeworkout.R;

public class NotificationHelper {

	/**
	 * Notification ids; posting again with the same id updates that notification.
	 */
	public static int launchNotificationId = 1;
	public static int promoNotificationId = 2;
	public static int trainNotificationId = 3;

	public static void checkAndNotify(Context context) {
		// Both checks write preferences. Because || short-circuits, the snooze check runs only
		// when the daily check returns false.
		if (shouldShowDailyReminder(context) || isSnoozeExpired(context)) {
			showLaunchNotification(context);
		}
	}

	private static boolean isSnoozeExpired(Context context) {
		// A start time of 0 means no snooze is running.
		long snoozeStartTime = AppUtils.getLongPreference(context, "sp_notification_snooze_start_time");
		if (snoozeStartTime != 0) {
			long delt = System.currentTimeMillis() - snoozeStartTime;
			// (1000 * 60 * 10) * 3 is 1,800,000 ms, which is thirty minutes. Once it has passed,
			// the start time goes back to 0, so each snooze fires once.
			if (delt > (1000 * 60 * 10) * 3) {
				AppUtils.setLongPreference(context, "sp_notification_snooze_start_time", 0);
				return true;
			}
		}
		return false;
	}

	private static boolean shouldShowDailyReminder(Context context) {
		long cur = System.currentTimeMillis();

		boolean shouldShow = false;
		long openAppTime = AppUtils.getLongPreference(context, "sp_open_app_time");
		// On the very first check only the time is recorded, and no reminder is shown.
		if (openAppTime == 0) {
			AppUtils.setLongPreference(context, "sp_open_app_time", cur);
		} else {
			long curOpenAppTime = System.currentTimeMillis();
			long delt = curOpenAppTime - openAppTime;
			// After more than 12 hours since the recorded time, the shown flag is cleared and the
			// window restarts from now. For example, recorded at 07:00 and checked at 19:30: 12.5
			// hours have passed, so a reminder may show again.
			if (delt > DateUtils.HOUR_IN_MILLIS * 12) {
				AppUtils.setBooleanPreference(context, "sp_notification_showed", false);
				AppUtils.setLongPreference(context, "sp_open_app_time", curOpenAppTime);
			}

			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			// Hours 8 through 22 inclusive, which is 08:00 to 22:59 local time.
			boolean timeValid = (hour >= 8 && hour <= 22);

			// The default of true means no reminder is shown until a window reset has written
			// false.
			boolean notificationShowed = AppUtils.getBooleanPreference(
					context,
					"sp_notification_showed",
					true);

			if (timeValid && notificationShowed == false) {
				// The flag is set before returning, so later checks in the same window return
				// false.
				AppUtils.setBooleanPreference(context, "sp_notification_showed", true);

				shouldShow = true;
			}
		}

		return shouldShow;
	}

	private static void showLaunchNotification(Context context) {
		try {
			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.a6);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			// Together, ongoing and auto-cancel mean the user can't swipe the notification away,
			// but tapping it opens HomeActivity and removes it.
			mBuilder.setOngoing(true);
			mBuilder.setAutoCancel(true);
			mBuilder.setPriority(Notification.PRIORITY_HIGH);
			mBuilder.setSmallIcon(R.mipmap.av);
			mBuilder.setContent(rv);

			Intent resultIntent = new Intent(context, HomeActivity.class);
			PendingIntent resultPendingIntent = PendingIntent.getActivity(
					context,
					0,
					resultIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			Notification mNotification = mBuilder.build();
			NotificationManager mNotificationManager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(launchNotificationId, mNotification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showPromoNotification(Context context, String subject) {
		try {
			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.c6);
			rv.setTextViewText(R.id.hk, subject);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			mBuilder.setOngoing(true);
			mBuilder.setAutoCancel(true);
			mBuilder.setPriority(8);
			mBuilder.setSmallIcon(R.mipmap.av);
			mBuilder.setContent(rv);

			Intent appInAppPushIntent = new Intent(Intent.ACTION_MAIN);
			appInAppPushIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// A launcher-style MAIN intent aimed at ExerciseActivity. With NEW_TASK and
			// RESET_TASK_IF_NEEDED, a tap brings the app's task forward much as the launcher icon
			// would.
			appInAppPushIntent.setComponent(new ComponentName(context, ExerciseActivity.class));

			appInAppPushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			PendingIntent inAppPushPendingIntent = PendingIntent.getActivity(
					context,
					0,
					appInAppPushIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			mBuilder.setContentIntent(inAppPushPendingIntent);
			Notification mNotification = mBuilder.build();
			NotificationManager mNotificationManager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(promoNotificationId, mNotification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showTrainNotification(Context context) {
		// The switch counts as on when the preference was never written.
		boolean isSwitched = AppUtils.getBooleanPreference(context, "sp_notification_switch", true);
		if (!isSwitched) {
			return;
		}
		try {
			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.c7);
			// Totals of the workouts since the app started: kcal, and the time through formatDuration.
			rv.setTextViewText(R.id.l8, SharedState.totalCalories + " KCAL");
			rv.setTextViewText(R.id.l9, AppUtils.formatDuration(SharedState.totalSeconds));

			Intent quitIntent = new Intent(context, SettingsActivity.class);
			// Request code 0 is shared, but PendingIntents with different target components stay
			// separate, so the SettingsActivity and HomeActivity intents don't replace each other.
			PendingIntent quitPendingIntent = PendingIntent.getActivity(
					context,
					0,
					quitIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The view h7 opens SettingsActivity, and the rest of the notification opens
			// HomeActivity.
			rv.setOnClickPendingIntent(R.id.h7, quitPendingIntent);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			mBuilder.setAutoCancel(true);
			mBuilder.setPriority(Notification.PRIORITY_HIGH);
			mBuilder.setSmallIcon(R.mipmap.av);
			mBuilder.setContent(rv);

			Intent resultIntent = new Intent(context, HomeActivity.class);
			PendingIntent resultPendingIntent = PendingIntent.getActivity(
					context,
					0,
					resultIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			Notification mNotification = mBuilder.build();
			// FLAG_ONGOING_EVENT on the built notification keeps it from being swiped away;
			// tapping it or cancelTrainNotification removes it.
			mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
			NotificationManager mNotificationManager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(trainNotificationId, mNotification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cancelTrainNotification(Context context) {
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes only the workout notification; the launch and promo ones stay.
		notificationManager.cancel(trainNotificationId);
	}

}
