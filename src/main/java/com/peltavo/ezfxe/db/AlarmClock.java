/*
 * Immutable holder of one reminder, passed between components as a Parcelable; a change means
 * building a new instance with the same id, as the reminder list does when saving.
 */
package com.peltavo.ezfxe.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reminder: its time, its repeat text, the days it rings on (comma-separated
 * Calendar.DAY_OF_WEEK numbers, null for every day) and its switches.
 */
public class AlarmClock implements Parcelable {

    private final int id;
    private final int hour;
    private final int minute;
    private final String repeat;
    private final String weeks;
    private final boolean ring;
    private final boolean vibrate;
    private final boolean onOff;

    public AlarmClock(int id, int hour, int minute, String repeat, String weeks, boolean ring, boolean vibrate, boolean onOff) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
        this.weeks = weeks;
        this.ring = ring;
        this.vibrate = vibrate;
        this.onOff = onOff;
    }

    public int getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getWeeks() {
        return weeks;
    }

    public boolean isRing() {
        return ring;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isOnOff() {
        return onOff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's argument order used in createFromParcel,
        // since a Parcel is read back by position.
        dest.writeInt(id);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeString(repeat);
        dest.writeString(weeks);
        // Booleans are written as 1 or 0 and read back as true only for 1.
        dest.writeInt(ring ? 1 : 0);
        dest.writeInt(vibrate ? 1 : 0);
        dest.writeInt(onOff ? 1 : 0);
    }

    public static final Creator<AlarmClock> CREATOR = new Creator<AlarmClock>() {
        @Override
        public AlarmClock createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads line up with the writes
            // above.
            return new AlarmClock(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(),
                    in.readInt() == 1, in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public AlarmClock[] newArray(int size) {
            // The platform uses this to build arrays of reminders from a parcel.
            return new AlarmClock[size];
        }
    };
}
