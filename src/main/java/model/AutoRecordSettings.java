package model;

/**
 * The auto record schedule stored as JSON under pref_auto_record.
 */
public final class AutoRecordSettings {
    public int hour;
    public int minute;
    public long duration;
    public int day;
    public int month;
    public int year;

    public AutoRecordSettings(int hour, int minute, long duration, int day, int month, int year) {
        this.hour = hour;
        this.minute = minute;
        this.duration = duration;
        this.day = day;
        this.month = month;
        this.year = year;
    }
}
