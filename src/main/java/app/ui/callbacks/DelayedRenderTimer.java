/*
 * Holds the activity, dialog and probe results until the countdown ends, then dismisses the
 * dialog, starts the render and requests the ad in that order; SelectMediaProbeHandler builds and
 * starts it.
 */
package app.ui.callbacks;

import android.os.CountDownTimer;

import dialogs.LoadingAdDialog;

import app.ads.AdManager;
import app.ads.InterstitialAdHolder;

import com.video.backgroundvideorecorder.model.Video;
import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;

/**
 * Waits one second behind the ad dialog, then opens the editor for the picked video and asks for
 * the ad (as DelayedSaveTimer does for a save).
 */
public final class DelayedRenderTimer extends CountDownTimer {
    public final SelectMediaActivity activity;
    public final LoadingAdDialog dialog;
    public final boolean noAudioStream;
    public final Video video;

    public DelayedRenderTimer(SelectMediaActivity activity, LoadingAdDialog dialog, boolean noAudioStream, Video video) {
        // The interval equals the total, so onFinish fires after 1000 ms with no useful tick.
        super(1000L, 1000L);
        this.activity = activity;
        this.dialog = dialog;
        this.noAudioStream = noAudioStream;
        this.video = video;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // If the activity closed during the wait, the dialog is left as it is and nothing renders.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog.dismissDialog();
        activity.startRender(noAudioStream, video);
        // The render is already started when the ad is asked for, and the listener ignores every
        // ad state.
        AdManager.showAd(activity, new InterstitialAdHolder.AdStateListener() {
            @Override
            public void onAdStateChanged(InterstitialAdHolder.AdState state) {
            }
        });
    }
}
