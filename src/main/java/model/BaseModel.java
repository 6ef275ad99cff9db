/*
 * A mutable, serializable media record. path and title start as empty strings rather than null,
 * the numbers start at zero, and isSelected starts false.
 */
package model;

import java.io.Serializable;

/**
 * Common fields of a media item: the row id in video_table, the file path, its title, the duration
 * in milliseconds, the size in bytes, the creation time and the selection mark used by pickers.
 */
public class BaseModel implements Serializable {
    public int id;
    public String path = "";
    public String title = "";
    public long duration;
    public long size;
    public long createdAt;
    public boolean isSelected;
}
