/*
 * Only the three abstract methods need implementing. The two defaults forward a failure to the
 * close handler and a saved video to the export handler.
 */
package app.recording;

import com.video.backgroundvideorecorder.model.Video;

/**
 * The screen that follows an export (ProgressActivity), held by the application while it is
 * resumed: progress in percent, the saved video, failure and close.
 */
public interface ExportListener {
    void onVideoExported(Video video);

    void onProgressUpdated(int progress);

    void onExportClosed();

    /** A failed export closes the screen. */
    default void onExportFailed() {
        onExportClosed();
    }

    /** The saved video is the exported one. */
    default void onVideoSaved(Video video) {
        onVideoExported(video);
    }
}
