/*
 * A picker row whose minutes field is mutable, so a custom row can take its value after it is
 * built, while limitMode is fixed.
 */
package model;

import app.rating.LimitMode;

/**
 * One row of the recording-duration picker. minutes is the value stored under "pref_max_time";
 * -1 stands for unlimited, and for a custom row that has no minutes yet. locked marks a pro-only
 * row for a user without pro.
 */
public final class DurationOption {
    public int minutes;
    public final LimitMode limitMode;
    public boolean locked;

    public DurationOption(int minutes, LimitMode limitMode, boolean locked) {
        this.minutes = minutes;
        this.limitMode = limitMode;
        this.locked = locked;
    }
}
