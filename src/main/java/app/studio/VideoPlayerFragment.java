/*
 * Serves as a base for screens that play a clip with ExoPlayer. A 50 ms handler loop keeps the
 * position in line with a chosen start–end range and updates the controller and crop-time views.
 * Subclasses supply the views, duration, range and play mode, and updateProgress picks its branch
 * from getPlayState(). PlayerEventListener drives the loop through playingChangedAction, which
 * starts it via resumeProgress or stops it, and through playbackEndedAction, which rewinds and
 * pauses. onPause stops the loop, and onDestroy releases the player and cancels the crop view's
 * frame job.
 */
package app.studio;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import com.video.backgroundvideorecorder.custom_view.CropVideoTimeView;
import com.video.backgroundvideorecorder.custom_view.VideoControllerView;
import com.video.backgroundvideorecorder.ui.base.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public abstract class VideoPlayerFragment extends BaseFragment {
    /**
     * Bound to the looper of the thread that constructs the fragment. Both posting and removing
     * the progress runnable go through this handler.
     */
    public Handler handler;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Null after onDestroy, and every use in this class checks for null first.
     */
    public ExoPlayer player;
    /**
     * Reposts itself only in play states 1 and 2, so any other state ends the loop after one run.
     */
    public Runnable progressRunnable = () -> updateProgress(this);
    public final Function0<Unit> playbackEndedAction;
    public final Function1<Boolean, Unit> playingChangedAction;

    public abstract CropVideoTimeView getCropTimeView();

    public abstract VideoControllerView getControllerView();

    public abstract long getDuration();

    public abstract int getEndTime();

    public abstract ImageView getOverlayView();

    public abstract int getPlayState();

    public abstract int getStartTime();

    // State 0 keeps playback inside the selected range, state 1 skips over it
    public static void updateProgress(VideoPlayerFragment fragment) {
        // state is getPlayState() minus 1. Play state 1 lands in the else branch below, and play
        // state 2 lands in the state == 1 branch.
        int state = fragment.getPlayState() - 1;
        if (state != 0) {
            if (state == 1) {
                ExoPlayer exoPlayer = fragment.player;
                long currentTime;
                if (exoPlayer == null) {
                    currentTime = 0L;
                } else {
                    currentTime = exoPlayer.getCurrentPosition();
                }
                // Once the position reaches the clip duration, it rewinds to 0 and pauses.
                if (currentTime >= fragment.getDuration()) {
                    Player exoPlayer4 = fragment.player;
                    if (exoPlayer4 != null) {
                        exoPlayer4.seekTo(0L);
                    }
                    ExoPlayer exoPlayer5 = fragment.player;
                    if (exoPlayer5 != null) {
                        exoPlayer5.setPlayWhenReady(false);
                    }
                } else {
                    int startTime = fragment.getStartTime();
                    // A position inside the range, inclusive at both ends, jumps to the end time.
                    // For example, with a range of 2000–5000 ms, position 3000 seeks to 5000.
                    if (currentTime <= fragment.getEndTime() && startTime <= currentTime) {
                        Player exoPlayer3 = fragment.player;
                        if (exoPlayer3 != null) {
                            exoPlayer3.seekTo((long) fragment.getEndTime());
                        }
                    }
                }
                VideoControllerView controllerView = fragment.getControllerView();
                if (controllerView != null) {
                    ExoPlayer exoPlayer6 = fragment.player;
                    // The controller gets a fresh position read, taken after the seeks above.
                    controllerView.setCurrentDuration(exoPlayer6 != null ? exoPlayer6.getCurrentPosition() : 0L);
                }
                // Progress is the position read before any seek, as a percentage of duration: 3000
                // of 10000 ms gives 30.0. The division is in float, so a duration of 0 yields
                // Infinity or NaN rather than throwing.
                float progress = currentTime * 100.0F / fragment.getDuration();
                CropVideoTimeView cropTimeView = fragment.getCropTimeView();
                if (cropTimeView != null) {
                    cropTimeView.setCurrentProgress(progress);
                }
                fragment.postProgressUpdate();
            }
        } else {
            ExoPlayer exoPlayer = fragment.player;
            long currentTime;
            if (exoPlayer == null) {
                currentTime = 0L;
            } else {
                currentTime = exoPlayer.getCurrentPosition();
            }
            // Past the end time, for example 6000 with a range of 2000–5000, it returns to the
            // start and pauses. Before the start, it only seeks to the start and keeps playing.
            if (currentTime > fragment.getEndTime()) {
                Player exoPlayer8 = fragment.player;
                if (exoPlayer8 != null) {
                    exoPlayer8.seekTo((long) fragment.getStartTime());
                }
                ExoPlayer exoPlayer9 = fragment.player;
                if (exoPlayer9 != null) {
                    exoPlayer9.setPlayWhenReady(false);
                }
            } else if (currentTime < fragment.getStartTime()) {
                Player exoPlayer10 = fragment.player;
                if (exoPlayer10 != null) {
                    exoPlayer10.seekTo((long) fragment.getStartTime());
                }
            }
            VideoControllerView controllerView = fragment.getControllerView();
            if (controllerView != null) {
                ExoPlayer exoPlayer11 = fragment.player;
                controllerView.setCurrentDuration(exoPlayer11 != null ? exoPlayer11.getCurrentPosition() : 0L);
            }
            float progress = currentTime * 100.0F / fragment.getDuration();
            CropVideoTimeView cropTimeView = fragment.getCropTimeView();
            if (cropTimeView != null) {
                cropTimeView.setCurrentProgress(progress);
            }
            fragment.postProgressUpdate();
        }
    }

    private final void postProgressUpdate() {
        // Each call adds one delayed post. removeCallbacks in the pause paths drops every pending
        // post of this runnable.
        this.handler.postDelayed(this.progressRunnable, 50L);
    }

    public VideoPlayerFragment() {
        Looper looper = Looper.myLooper();
        // Throws if the fragment is built on a thread without a looper.
        Intrinsics.checkNotNull(looper);
        this.handler = new Handler(looper);
        class PlaybackEndedAction extends Lambda implements Function0 {
            public PlaybackEndedAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Play state 1 rewinds to the range start and play state 2 to the beginning; other
                // states skip the seek. Every state then pauses.
                int state = getPlayState() - 1;
                if (state != 0) {
                    if (state == 1) {
                        Player exoPlayer = player;
                        if (exoPlayer != null) {
                            exoPlayer.seekTo(0L);
                        }
                    }
                } else {
                    Player exoPlayer2 = player;
                    if (exoPlayer2 != null) {
                        exoPlayer2.seekTo((long) getStartTime());
                    }
                }
                ExoPlayer exoPlayer3 = player;
                if (exoPlayer3 != null) {
                    exoPlayer3.setPlayWhenReady(false);
                }
                return Unit.INSTANCE;
            }
        }

        this.playbackEndedAction = new PlaybackEndedAction();
        class PlayingChangedAction extends Lambda implements Function1 {
            public PlayingChangedAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                // true hides the overlay and restarts polling through resumeProgress. false shows
                // the overlay and cancels pending polls.
                if ((Boolean) obj) {
                    resumeProgress();
                } else {
                    getOverlayView().setVisibility(View.VISIBLE);
                    handler.removeCallbacks(progressRunnable);
                }
                return Unit.INSTANCE;
            }
        }

        this.playingChangedAction = new PlayingChangedAction();
    }

    public void resumeProgress() {
        getOverlayView().setVisibility(View.GONE);
        CropVideoTimeView cropTimeView = getCropTimeView();
        if (cropTimeView != null) {
            cropTimeView.setShowCurrentProgress(true);
        }
        postProgressUpdate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the crop view destroyed and cancels its frame-loading job before the player is
        // released.
        CropVideoTimeView cropTimeView = getCropTimeView();
        if (cropTimeView != null) {
            cropTimeView.destroyed = true;
            Job frameLoadJob = cropTimeView.frameLoadJob;
            if (frameLoadJob != null) {
                frameLoadJob.cancel(null);
            }
        }
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        // Cleared so that later runnable or listener calls see null and read position 0 instead of
        // using a released player.
        this.player = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Does the same overlay and loop cleanup as a false playingChangedAction, then pauses the
        // player.
        getOverlayView().setVisibility(View.VISIBLE);
        this.handler.removeCallbacks(this.progressRunnable);
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
