/*
 * Forwards ExoPlayer events to VideoPlayerFragment's actions. Each state change passes
 * playWhenReady to playingChangedAction, and the ended state also runs playbackEndedAction. The
 * other callbacks are empty.
 */
package app.studio;

import android.view.View;

import com.google.android.exoplayer2.Player;

public final class PlayerEventListener implements Player.Listener {
    public final VideoPlayerFragment owner;

    public PlayerEventListener(VideoPlayerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // This runs on every state change, such as buffering or ready, and not only when
        // playWhenReady flips.
        this.owner.playingChangedAction.invoke(Boolean.valueOf(playWhenReady));
        // In the ended state the ended action rewinds and pauses, and the overlay is hidden.
        if (playbackState == Player.STATE_ENDED) {
            this.owner.playbackEndedAction.invoke();
            this.owner.getOverlayView().setVisibility(View.GONE);
        }
    }

    public void onSeekProcessed() {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }
}
