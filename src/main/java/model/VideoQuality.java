/*
 * An immutable quality id and label with a mutable locked mark, so clearing the lock changes the
 * same row in place.
 */
package model;

/**
 * One row of the quality picker. id is the value stored under "pref_video_quality" (6 is 1080P,
 * 5 is 720P, 4 is 480P), name the label stored under "pref_video_quality_name". locked marks a
 * pro-only row for a user without pro; it is cleared once pro is bought.
 */
public final class VideoQuality {
    public final int id;
    public final String name;
    public boolean locked;

    public VideoQuality(int id, String name, boolean locked) {
        this.id = id;
        this.name = name;
        this.locked = locked;
    }
}
