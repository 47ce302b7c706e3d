/*
 * Keeps two tables in one database: one weight per day, and a log of finished exercises.
 * getInstance builds the helper on its first call and returns the same one afterwards. insert adds
 * to the log, and getExerciseRecords reads back only each entry's name and count, in time order.
 * insertWeight stores a weight. getAllWeights and getLatestWeight read the weights back, and they
 * return null or 0 when the table is empty, so callers must check for that.
 */
package com.peltavo.ezfxe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lannera.reports.entity.ExerciseRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Weights keyed by day (yyyyMMdd, in kg) and the exercise records (name "DAY n", count in seconds).
 */
public class DayRecordDao extends SQLiteOpenHelper {

    private static DayRecordDao instance;

    public static DayRecordDao getInstance(Context context) {
        // Only the first caller's context is used. Later contexts are ignored.
        if (instance == null) {
            instance = new DayRecordDao(context.getApplicationContext());
        }
        return instance;
    }

    private DayRecordDao(Context context) {
        super(context, "records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // day is the primary key, so a day never holds two weights.
        db.execSQL("CREATE TABLE weight (day INTEGER PRIMARY KEY, weight REAL)");
        // No key, so a repeated entry adds another row.
        db.execSQL("CREATE TABLE exercise (time INTEGER, calories INTEGER, count INTEGER, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(long time, int calories, int count, String name) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("calories", calories);
        values.put("count", count);
        values.put("name", name);
        getWritableDatabase().insert("exercise", null, values);
    }

    public List<ExerciseRecord> getExerciseRecords() {
        List<ExerciseRecord> records = new ArrayList<>();
        // Only name and count are read. The time column orders the rows, and calories are not
        // returned.
        try (Cursor c = getReadableDatabase().query("exercise", new String[]{"name", "count"}, null, null, null, null, "time")) {
            while (c.moveToNext()) {
                records.add(new ExerciseRecord(c.getString(0), c.getInt(1)));
            }
        }
        return records;
    }

    /**
     * A day that already has a weight gets the new one.
     */
    public void insertWeight(int day, float weight) {
        ContentValues values = new ContentValues();
        values.put("day", day);
        values.put("weight", weight);
        // REPLACE deletes the row that clashes on day and inserts the new one.
        getWritableDatabase().insertWithOnConflict("weight", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns null when no weight is stored.
     */
    public Map<Integer, Float> getAllWeights() {
        Map<Integer, Float> weights = new HashMap<>();
        // Column 0 is day and column 1 is weight, in table order. The map is a HashMap, so it
        // keeps no order of days.
        try (Cursor c = getReadableDatabase().query("weight", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                weights.put(c.getInt(0), c.getFloat(1));
            }
        }
        // An empty table gives null rather than an empty map.
        return weights.isEmpty() ? null : weights;
    }

    /**
     * The weight of the latest day, or 0 when none is stored.
     */
    public float getLatestWeight() {
        // Days are yyyyMMdd integers, so numeric order is date order. For example, 20260120 sorts
        // above 20260105, and limit "1" keeps only that latest row.
        try (Cursor c = getReadableDatabase().query("weight", new String[]{"weight"}, null, null, null, null, "day DESC", "1")) {
            return c.moveToFirst() ? c.getFloat(0) : 0f;
        }
    }
}
