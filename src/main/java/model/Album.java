/*
 * A MediaStore bucket with its videos. The list starts empty and keeps the order in which
 * LocalStorageData adds to it.
 */
package model;

import com.video.backgroundvideorecorder.model.Video;

import java.util.ArrayList;

/**
 * A folder of videos as MediaStore groups them (its bucket), newest video first.
 */
public class Album {
    /**
     * Empty for the all-videos album, which spans every bucket.
     */
    public final String id;
    public final String name;
    public final ArrayList<Video> videos = new ArrayList<>();

    public Album(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
