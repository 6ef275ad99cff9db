/*
 * A mutable, serializable description of one export job. The constructor copies each argument into
 * its field and starts thumbnail as the source path. Every field is public and can be reassigned
 * after construction.
 */
package model;

import java.io.Serializable;

/**
 * One export: the source video (also its preview and thumbnail), where the result goes, the
 * length of the result in ms, the ffmpeg command, the kind of result (0 compress, 2 trim or cut)
 * and, from Android 11 on, the temp file ffmpeg writes before the result is copied into MediaStore.
 */
public class RenderModel implements Serializable {
    public String previewPath;
    public String thumbnail;
    public String outputPath;
    public long duration;
    public String[] command;
    public int type;
    public String tempOutputPath;

    public RenderModel(String previewPath, String outputPath, long duration, String[] command, int type, String tempOutputPath) {
        this.previewPath = previewPath;
        // Starts as the same path as previewPath.
        this.thumbnail = previewPath;
        this.outputPath = outputPath;
        this.duration = duration;
        this.command = command;
        this.type = type;
        this.tempOutputPath = tempOutputPath;
    }
}
