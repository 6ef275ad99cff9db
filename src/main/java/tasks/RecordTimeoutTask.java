/*
 * Posts itself again every second on the service's handler and keeps the elapsed count in the
 * service. For example, a 3000 ms limit stops the recording on the fourth run, after elapsed has
 * gone 0, 1000, 2000, 3000.
 */
package tasks;

import android.os.Handler;

import com.video.backgroundvideorecorder.service.RecordService;

/**
 * Runs once a second while RecordService records and stops the recording once pref_max_time
 * (held in maxDurationMs, -1 for no limit) has passed.
 */
public final class RecordTimeoutTask implements Runnable {
    private static final int TICK_MS = 1000;
    private final RecordService service;

    public RecordTimeoutTask(RecordService service) {
        this.service = service;
    }

    @Override
    public void run() {
        int maxDurationMs = service.getMaxDurationMs();
        if (maxDurationMs != -1 && service.getElapsedMs() >= maxDurationMs) {
            service.stopRecording();
            // Stopping ends the loop, because there is no further post.
            return;
        }
        // Elapsed time is counted in whole ticks rather than read from a clock.
        service.setElapsedMs(service.getElapsedMs() + TICK_MS);
        Handler handler = service.getHandler();
        // Without a handler the loop ends quietly.
        if (handler != null) {
            handler.postDelayed(this, TICK_MS);
        }
    }
}
