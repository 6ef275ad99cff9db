/*
 * Ends an export on the progress screen: run records the saved video and sets the finished flag,
 * closes the export dialog if it is up, then hides the progress panel and shows the share panel
 * and the play button.
 */
package tasks;

import android.view.View;

import com.video.backgroundvideorecorder.model.Video;
import com.video.backgroundvideorecorder.ui.activity.ProgressActivity;
import com.video.videorecord.backgroundvideorecorder.R;

/**
 * The export is saved: the progress screen keeps the video, swaps its progress panel for the play
 * and share panel, and from now on back leaves instead of asking to stop.
 */
public final class VideoReadyRunnable implements Runnable {
    public final ProgressActivity activity;
    public final Video video;

    public VideoReadyRunnable(ProgressActivity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void run() {
        activity.currentVideo = video;
        activity.exportFinished = true;
        // The dialog may never have been made or may already be closed; both cases are skipped.
        if (activity.exportDialog != null && activity.exportDialog.isShowing()) {
            activity.exportDialog.dismiss();
        }
        activity.findViewByIdCached(R.id.layoutProgress).setVisibility(View.GONE);
        activity.findViewByIdCached(R.id.layoutShare).setVisibility(View.VISIBLE);
        activity.findViewByIdCached(R.id.imagePlay).setVisibility(View.VISIBLE);
    }
}
