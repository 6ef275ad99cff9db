/*
 * An immutable one-field answer: false means the device's videos may not be read.
 */
package model;

/**
 * The answer to the storage permission request of the picking screen: whether the device's videos
 * may be read.
 */
public class MediaResult {
    public final boolean granted;

    public MediaResult(boolean granted) {
        this.granted = granted;
    }
}
