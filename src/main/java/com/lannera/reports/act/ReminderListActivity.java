/*
 * Keeps the on-screen reminder list in step with AlarmDatabase. The list is reloaded from the
 * database after every save, and each reload passes every switched-on reminder to AlarmScheduler
 * again. Adding or editing runs a time picker and then a day picker. The saved reminder replaces
 * the old one under the same id, or is inserted with id 0 when new. The adapter shares the alarms
 * list, so the list is cleared and refilled in place rather than replaced.
 */
package com.lannera.reports.act;

import android.app.TimePickerDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltavo.ezfxe.adapter.AlarmClockAdapter;
import com.peltavo.ezfxe.db.AlarmClock;
import com.peltavo.ezfxe.db.AlarmDatabase;
import com.peltavo.ezfxe.listener.AlarmActionListener;
import com.peltavo.ezfxe.myBase.MyBaseActivity;
import com.peltavo.ezfxe.system.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;

import loseweight.my.fitness.day.homeworkout.R;

/**
 * The reminders: add one, edit its time and days, switch or delete it.
 */
public class ReminderListActivity extends MyBaseActivity implements AlarmActionListener {

    /**
     * AlarmClockAdapter was given this same list object, so both see the same contents.
     */
    private final List<AlarmClock> alarms = new ArrayList<>();
    private AlarmClockAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reminder_list;
    }

    @Override
    public void setupToolbar() {
        toolbar.setTitle(R.string.menu_reminders);
        toolbar.setNavigationIcon(R.mipmap.y);
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = findViewById(R.id.reminder_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlarmClockAdapter(this, alarms);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
        // A null alarm tells editAlarm that the reminder is new.
        findViewById(R.id.reminder_add).setOnClickListener(v -> editAlarm(null));
    }

    @Override
    public void populateList() {
        loadAlarms();
    }

    /**
     * Reloads the list from the database and schedules every alarm that is on.
     */
    public void loadAlarms() {
        alarms.clear();
        alarms.addAll(AlarmDatabase.getInstance().getAlarms());
        adapter.notifyDataSetChanged();
        // Every switched-on alarm goes to AlarmScheduler on each reload, unchanged ones included,
        // so a reminder with a new time or new days is handed over with its new values.
        for (AlarmClock alarm : alarms) {
            if (alarm.isOnOff()) {
                AlarmScheduler.scheduleAlarm(this, alarm);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemEdit(View view, int position) {
        // The position indexes the shared list, so it matches the adapter's row.
        editAlarm(alarms.get(position));
    }

    /**
     * Asks for the time, then the days; a null alarm is a new one.
     */
    private void editAlarm(AlarmClock alarm) {
        // New reminders start at 7:30; the last argument asks for a 24-hour picker.
        new TimePickerDialog(this, (picker, hour, minute) -> chooseDays(alarm, hour, minute),
                alarm == null ? 7 : alarm.getHour(), alarm == null ? 30 : alarm.getMinute(), true).show();
    }

    private void chooseDays(AlarmClock alarm, int hour, int minute) {
        // weeks holds day numbers 1 to 7, so "2,4" checks the boxes at indices 1 and 3; a null
        // weeks, as stored for every day, leaves all boxes clear.
        boolean[] checked = new boolean[7];
        if (alarm != null && alarm.getWeeks() != null) {
            for (String day : alarm.getWeeks().split(",")) {
                checked[Integer.parseInt(day) - 1] = true;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.repeat)
                .setMultiChoiceItems(R.array.week_days, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("ok", (dialog, which) -> saveAlarm(alarm, hour, minute, checked))
                .show();
    }

    /**
     * No day, or all seven, rings every day.
     */
    private void saveAlarm(AlarmClock alarm, int hour, int minute, boolean[] checked) {
        String[] names = getResources().getStringArray(R.array.week_days);
        StringBuilder weeks = new StringBuilder();
        StringBuilder repeat = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                // Day numbers are the box index plus one, joined by commas, while the repeat text
                // joins the box labels with a comma and a space.
                weeks.append(weeks.length() > 0 ? "," : "").append(i + 1);
                repeat.append(repeat.length() > 0 ? ", " : "").append(names[i]);
            }
        }
        // All seven days give "1,2,3,4,5,6,7", which is 13 characters, so that length and an empty
        // selection both mean every day: repeat becomes the every-day text and weeks is null.
        boolean daily = weeks.length() == 0 || weeks.length() == 13;
        // A saved reminder is always switched on, with ring and vibrate on, whatever the old one
        // had.
        AlarmClock saved = new AlarmClock(alarm == null ? 0 : alarm.getId(), hour, minute,
                daily ? getString(R.string.every_day) : repeat.toString(), daily ? null : weeks.toString(), true, true, true);
        if (alarm == null) {
            AlarmDatabase.getInstance().insertAlarm(saved);
        } else {
            AlarmDatabase.getInstance().updateAlarm(saved);
        }
        loadAlarms();
    }
}
