/*
 * Keeps the reminders in one SQLite table and turns its rows into AlarmClock objects and back.
 * getInstance returns null until init has run, and each call to init replaces the helper it holds.
 * getAlarms reads every row in id order. The insert, update and delete methods write through
 * toValues, and update, delete and setOnOff pick the row by its id.
 */
package com.peltavo.ezfxe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders' table. {@link #init} runs from the Application, so that callers can use
 * {@link #getInstance()} without a context.
 */
public class AlarmDatabase extends SQLiteOpenHelper {

    /**
     * Null until init is first called.
     */
    private static AlarmDatabase instance;

    public static void init(Context context) {
        // The application context lets the helper outlive any activity that calls init.
        instance = new AlarmDatabase(context.getApplicationContext());
    }

    public static AlarmDatabase getInstance() {
        return instance;
    }

    private AlarmDatabase(Context context) {
        super(context, "alarm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAlarms reads columns by position, so this column order must match the order of the
        // AlarmClock constructor's arguments. The boolean columns hold 1 or 0.
        db.execSQL("CREATE TABLE alarm (id INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER, minute INTEGER,"
                + " repeat TEXT, weeks TEXT, ring INTEGER, vibrate INTEGER, onOff INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<AlarmClock> getAlarms() {
        List<AlarmClock> alarms = new ArrayList<>();
        // With null columns the cursor holds all eight in table order; sorting by id keeps the
        // order of insertion.
        try (Cursor c = getReadableDatabase().query("alarm", null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                alarms.add(new AlarmClock(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3), c.getString(4),
                        c.getInt(5) == 1, c.getInt(6) == 1, c.getInt(7) == 1));
            }
        }
        return alarms;
    }

    public void insertAlarm(AlarmClock alarm) {
        // id is not among the values, so AUTOINCREMENT assigns it.
        getWritableDatabase().insert("alarm", null, toValues(alarm));
    }

    public void updateAlarm(AlarmClock alarm) {
        // Rewrites every column except id. When no row has that id, nothing changes.
        getWritableDatabase().update("alarm", toValues(alarm), "id = ?", new String[]{String.valueOf(alarm.getId())});
    }

    public void deleteAlarm(AlarmClock alarm) {
        getWritableDatabase().delete("alarm", "id = ?", new String[]{String.valueOf(alarm.getId())});
    }

    /**
     * Changes only the switch column and leaves the time and repeat settings alone.
     */
    public void setOnOff(boolean onOff, int id) {
        ContentValues values = new ContentValues();
        values.put("onOff", onOff);
        getWritableDatabase().update("alarm", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Leaves id out, so one mapping serves both insert and update.
     */
    private ContentValues toValues(AlarmClock alarm) {
        ContentValues values = new ContentValues();
        values.put("hour", alarm.getHour());
        values.put("minute", alarm.getMinute());
        values.put("repeat", alarm.getRepeat());
        values.put("weeks", alarm.getWeeks());
        values.put("ring", alarm.isRing());
        values.put("vibrate", alarm.isVibrate());
        values.put("onOff", alarm.isOnOff());
        return values;
    }
}
