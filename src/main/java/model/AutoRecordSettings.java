/*
 * A mutable holder of one scheduled moment, kept twice: as its calendar parts and as time in epoch
 * milliseconds. Nothing here keeps the two in step.
 */
package model;

/**
 * The auto record schedule stored as JSON under pref_auto_record.
 */
public final class AutoRecordSettings {
    public int hour;
    public int minute;
    /** The picked moment in epoch milliseconds. */
    public long time;
    public int day;
    public int month;
    public int year;

    public AutoRecordSettings(int hour, int minute, long time, int day, int month, int year) {
        this.hour = hour;
        this.minute = minute;
        this.time = time;
        this.day = day;
        this.month = month;
        this.year = year;
    }
}
