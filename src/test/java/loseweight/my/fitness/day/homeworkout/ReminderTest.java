/*
 * Tests reminders across the list screen, the database, AlarmManager, the broadcast and the ring
 * screen. The scheduled helper counts the alarms that are pending in the shadow AlarmManager.
 * setAlarm fills in the time and repeat dialogs and confirms both, then lets the looper run. The
 * first test adds, edits, switches and deletes rows, and checks the table and the schedule after
 * each step. The second test delivers the scheduled broadcast by hand and follows the ring screen
 * until it is dismissed. The last test checks computeNextTrigger against the current time.
 */
package loseweight.my.fitness.day.homeworkout;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.lannera.reports.act.AlarmRingActivity;
import com.lannera.reports.act.HomeActivity;
import com.lannera.reports.act.ReminderListActivity;
import com.lannera.workout.rcv.AlarmReceiver;
import com.peltavo.ezfxe.db.AlarmClock;
import com.peltavo.ezfxe.db.AlarmDatabase;
import com.peltavo.ezfxe.system.AlarmScheduler;
import com.peltavo.ezfxe.system.AudioPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTest {

    private int scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }

    /**
     * Days are Calendar constants, and each is clicked at list index day - 1: SUNDAY (1) is item 0
     * and MONDAY (2) is item 1. With no days given, nothing is ticked, and the row shows "Every
     * day". Each click toggles its item.
     */
    private void setAlarm(View button, int hour, int minute, int... days) {
        button.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        run(100);
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int day : days) {
            shadowOf(repeat.getListView()).performItemClick(day - 1);
        }
        repeat.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(500);
    }

    private View row(Activity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.reminder_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addEditSwitchAndDeleteReminders() {
        Activity list = start(ReminderListActivity.class, null);
        setAlarm(list.findViewById(R.id.reminder_add), 7, 30);
        // MONDAY and WEDNESDAY are stored as "2,4", their Calendar numbers, and shown as "Mon,
        // Wed".
        setAlarm(list.findViewById(R.id.reminder_add), 21, 0, Calendar.MONDAY, Calendar.WEDNESDAY);
        assertEquals(2, AlarmDatabase.getInstance().getAlarms().size());
        assertEquals(2, scheduled());
        // Rows follow getAlarms' id order, so the 07:30 alarm is row 0.
        assertEquals("Every day", ((TextView) row(list, 0).findViewById(R.id.la)).getText().toString());
        assertEquals("21:00", ((TextView) row(list, 1).findViewById(R.id.lb)).getText().toString());
        assertEquals("Mon, Wed", ((TextView) row(list, 1).findViewById(R.id.la)).getText().toString());
        assertEquals("2,4", AlarmDatabase.getInstance().getAlarms().get(1).getWeeks());

        // The repeat dialog opens with Mon and Wed already ticked, so clicking Wednesday unticks
        // it and leaves "Mon".
        setAlarm(row(list, 1).findViewById(R.id.ap), 6, 45, Calendar.WEDNESDAY);
        assertEquals("06:45", ((TextView) row(list, 1).findViewById(R.id.lb)).getText().toString());
        assertEquals("Mon", ((TextView) row(list, 1).findViewById(R.id.la)).getText().toString());

        ((SwitchCompat) row(list, 0).findViewById(R.id.ko)).setChecked(false);
        // Turning row 0's switch off sets onOff to false and cancels that alarm, which leaves one
        // pending. Turning it on again schedules it again.
        run(100);
        assertFalse(AlarmDatabase.getInstance().getAlarms().get(0).isOnOff());
        assertEquals(1, scheduled());
        ((SwitchCompat) row(list, 0).findViewById(R.id.ko)).setChecked(true);
        run(100);
        assertEquals(2, scheduled());

        // R.id.ao asks for confirmation. The positive button removes the row from the table, from
        // the adapter and from the schedule.
        row(list, 0).findViewById(R.id.ao).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals(1, AlarmDatabase.getInstance().getAlarms().size());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.reminder_list)).getAdapter().getItemCount());
        assertEquals(1, scheduled());
    }

    @Test
    public void theBroadcastRingsAndSchedulesTheNextRing() throws Exception {
        // The arguments follow the table's column order: id 5, 07:30, repeat "Every day", no
        // weeks, then ring, vibrate and onOff all true.
        AlarmClock alarm = new AlarmClock(5, 7, 30, "Every day", null, true, true, true);
        AlarmScheduler.scheduleAlarm(app, alarm);
        // Takes the intent held by the pending alarm and hands it to the receiver directly, as a
        // fired alarm would.
        Intent broadcast = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, broadcast);
        // The count is still one, so scheduling the next ring replaces the pending alarm instead
        // of adding a second.
        assertEquals(1, scheduled());
        // The receiver starts the ring screen from the application context, with the alarm under
        // "alarm_clock".
        Intent ring = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(7, ((AlarmClock) ring.getParcelableExtra("alarm_clock")).getHour());

        AlarmRingActivity ringing = start(AlarmRingActivity.class, ring);
        // AudioPlayer's private player field shows whether sound is playing.
        MediaPlayer player = ReflectionHelpers.getField(AudioPlayer.getInstance(app), "player");
        assertTrue(player.isPlaying());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // R.id.an in the ring dialog starts home, finishes the screen, releases the player and
        // stops the vibration.
        dialog.findViewById(R.id.an).performClick();
        run(100);
        assertEquals(HomeActivity.class.getName(), shadowOf(ringing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ringing.isFinishing());
        assertNull(ReflectionHelpers.getField(AudioPlayer.getInstance(app), "player"));
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void nextTriggerIsTheNextDueDayAtTheTime() {
        long now = System.currentTimeMillis();
        Calendar trigger = Calendar.getInstance();
        // With null weeks, the trigger falls within the next 24 hours at the given hour and
        // minute.
        trigger.setTimeInMillis(AlarmScheduler.computeNextTrigger(6, 15, null));
        assertTrue(trigger.getTimeInMillis() > now && trigger.getTimeInMillis() <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(6, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, trigger.get(Calendar.MINUTE));

        for (String weeks : new String[]{"2,4", "7"}) {
            trigger.setTimeInMillis(AlarmScheduler.computeNextTrigger(21, 0, weeks));
            assertTrue(trigger.getTimeInMillis() > now && trigger.getTimeInMillis() <= now + 7 * AlarmManager.INTERVAL_DAY);
            // Wrapping the list in commas matches whole numbers only: ",2,4," contains ",4," but
            // not ",1,".
            assertTrue(("," + weeks + ",").contains("," + trigger.get(Calendar.DAY_OF_WEEK) + ","));
            assertEquals(21, trigger.get(Calendar.HOUR_OF_DAY));
            Calendar earlier = (Calendar) trigger.clone();
            // Steps back one day at a time while the earlier day is still after now, and checks
            // that none of those days is listed. This proves that the trigger is the first due
            // day; for "7" (Saturday), every earlier day in range must be unlisted.
            while (earlier.getTimeInMillis() - AlarmManager.INTERVAL_DAY > now) {
                earlier.add(Calendar.DATE, -1);
                assertFalse(("," + weeks + ",").contains("," + earlier.get(Calendar.DAY_OF_WEEK) + ","));
            }
        }
    }
}
