/*
 * Holds the data for one video and implements Serializable. The constructors set id, path, title,
 * duration, size and creation time on fields inherited from BaseModel. The URI, folder, preview
 * path, resolution, orientation and type are kept in this class. Each constructor fills a
 * different subset, and the fields it skips keep their defaults.
 */
package com.video.backgroundvideorecorder.model;

import java.io.Serializable;

import model.BaseModel;

import state.VideoState;

public final class Video extends BaseModel implements Serializable {

    private String uri;

    public Video() {

    }


    /**
     * Only this constructor sets id and uri; the other constructors leave uri null.
     */
    public Video(int id, String path, String title, long duration, long size, long createdAt, String uri) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.createdAt = createdAt;
        this.uri = uri;
    }

    public Video(String path, String title, long duration, long size, long createdAt) {
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.createdAt = createdAt;
    }

    /**
     * Field initializers run before any constructor body, so the folder values assigned here are
     * not reset by the empty-string defaults declared further down.
     */
    public Video(String path, String title, long duration, long size, long createdAt, String folderName,String folderId) {
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.createdAt = createdAt;
        this.folderName = folderName;
        this.folderId = folderId;
    }

    /**
     * Stays -1 until setType is called.
     */
    private int type = -1;
    private boolean error;
    private int alphaEffect = 0xff;

    private String resolution = "";
    private VideoState.Orientation orientation = VideoState.Orientation.NONE;

    private String folderName = "";
    private String folderId = "";
    private String previewPath = "";


    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public String getResolution() {
        return resolution;
    }

    public VideoState.Orientation getOrientation() {
        return orientation;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setOrientation(VideoState.Orientation orientation) {
        this.orientation = orientation;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Prints one field per line; a missing uri prints as null.
     */
    @Override
    public String toString() {
        String format = "id=%s \n path=%s \n title=%s\n duration=%s \n size=%s \n createAt=%s \n uri=%s";
        return String.format(format, id, path, title, duration, size, createdAt, uri);
    }
}
