/*
 * Carries one percent value to the UI thread, where it is written to the progress bar and to the
 * percentage text.
 */
package tasks;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.video.backgroundvideorecorder.ui.activity.ProgressActivity;
import com.video.videorecord.backgroundvideorecorder.R;

/**
 * Shows an export's progress (percent) on the progress screen; posted to the UI thread.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final int progress;
    public final ProgressActivity activity;

    public ProgressUpdateRunnable(int progress, ProgressActivity activity) {
        this.progress = progress;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing or the export has ended, so a late update cannot
        // overwrite the final state.
        if (activity.isFinishing() || activity.exportFinished) {
            return;
        }
        ((ProgressBar) activity.findViewByIdCached(R.id.progressExport)).setProgress(progress);
        ((TextView) activity.findViewByIdCached(R.id.textProgress)).setText(progress + "%");
    }
}
