/*
 * Runnable for the player screen whose job is picked by type. Type 0 sets the controller's touch
 * offset to the play button's width. Type 1 is a progress tick: it pushes the player position into
 * the controller view and posts the activity's progressUpdater again every 50 ms while playback
 * runs. Any other type resumes playback.
 */
package app.ui.callbacks;

import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;

import com.video.backgroundvideorecorder.custom_view.VideoControllerView;
import com.video.backgroundvideorecorder.ui.activity.PlayVideoActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlayVideoProgressRunnable implements Runnable {
    public final PlayVideoActivity activity;

    public final int type;

    public PlayVideoProgressRunnable(final PlayVideoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                VideoControllerView videoControllerView = (VideoControllerView) activity.findViewCached(R.id.videoControllerView);
                ImageView imageView = (ImageView) activity.findViewCached(R.id.imageControlPlay);
                // Uses the play button's measured width, so this only helps after layout; before
                // that getWidth returns 0 and the offset becomes 0.
                videoControllerView.setTouchOffset(imageView.getWidth());

                break;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                boolean shouldUpdate = activity.player != null && (activity.player.isPlaying());
                // The tick loop ends by itself: once the player is missing or paused, nothing is
                // posted, so updates resume only when progressUpdater is posted again from
                // elsewhere.
                if (shouldUpdate) {
                    VideoControllerView controllerView = (VideoControllerView) activity.findViewCached(R.id.videoControllerView);
                    ExoPlayer player = activity.player;
                    // Position is in milliseconds; the null fallback gives 0 ms.
                    long currentPosition = player == null ? 0L : player.getCurrentPosition();
                    controllerView.setCurrentDuration(currentPosition);
                    // A 50 ms delay gives about 20 position updates per second while playing.
                    activity.progressHandler.postDelayed(activity.progressUpdater, 50L);
                }

                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final ExoPlayer player = activity.player;
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
        }
    }
}
