package state;

/**
 * Orientation of a probed video. (Only the enum, written by studio-play so model.Video builds; the
 * probe task itself belongs to edit-export.)
 */
public class VideoState {

    public enum PlaybackState {
        NONE,
        LANDSCAPE,
        PORTRAIT
    }
}
