/*
 * A mutable, serializable video size with picker flags. The short constructor sets isSelected and
 * isPremium to false, index and bitrate to 0, and frameRate to 30.
 */
package model;

import java.io.Serializable;

/**
 * A video size. The long form also carries the flags and frame rate the size lists were built with.
 */
public class ResolutionInfo implements Serializable {
    public int width;
    public int height;
    public boolean isSelected;
    public int index;
    public boolean isPremium;
    public int bitrate;
    public int frameRate;

    public ResolutionInfo(int width, int height) {
        this(width, height, false, 0, false, 0, 30);
    }

    public ResolutionInfo(int width, int height, boolean isSelected, int index, boolean isPremium, int bitrate, int frameRate) {
        this.width = width;
        this.height = height;
        this.isSelected = isSelected;
        this.index = index;
        this.isPremium = isPremium;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
    }

    @Override
    public String toString() {
        // Only the size appears: width 1920 and height 1080 print as 1920x1080.
        return width + "x" + height;
    }
}
