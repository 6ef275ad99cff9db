/*
 * Click handler for the video player screen; the type given at construction picks the action. Type
 * 0 toggles playback on the activity's player, and every other type goes back as the back button
 * would.
 */
package app.ui.callbacks;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

import com.video.backgroundvideorecorder.ui.activity.PlayVideoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final int type;
    public final PlayVideoActivity activity;

    public PlayVideoClickListener(final PlayVideoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0:
                final ExoPlayer player = activity.player;
                if (player != null) {
                    // Inverts the current state: a playing player is asked to pause, and one that
                    // is paused or still buffering is asked to play. With no player yet, the click
                    // does nothing.
                    player.setPlayWhenReady(!player.isPlaying());
                }

                break;
            default:
                PlayVideoActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                break;
        }
    }
}
