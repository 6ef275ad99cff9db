/*
 * Waits about one second and then, only if the fragment is still attached, dismisses the loading
 * dialog, opens the trimmer with the stored arguments and asks AdManager to show an interstitial.
 * The ad callback ignores every state, so the trimmer opens without waiting for the ad.
 */
package app.studio;

import android.os.CountDownTimer;

import dialogs.LoadingAdDialog;

import app.ads.AdManager;
import app.ads.InterstitialAdHolder;
import com.video.backgroundvideorecorder.model.Video;

public final class DelayedActionTimer extends CountDownTimer {
    public final StudioFragment fragment;
    public final LoadingAdDialog dialog;
    public final boolean isSilent;
    public final Video video;
    public final int tool;

    public DelayedActionTimer(StudioFragment fragment, LoadingAdDialog dialog, boolean isSilent, Video video, int tool) {
        // The total and the interval are both 1000 ms. The work is done only in onFinish, and only
        // after start() is called.
        super(1000L, 1000L);
        this.fragment = fragment;
        this.dialog = dialog;
        this.isSilent = isSilent;
        this.video = video;
        this.tool = tool;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // After the delay the fragment may have been detached, and requireActivity would then
        // throw, so the check guards every step below.
        if (this.fragment.isAdded()) {
            this.dialog.dismissDialog();
            this.fragment.openTrimmer(this.isSilent, this.video, this.tool);
            AdManager.showAd(this.fragment.requireActivity(), new InterstitialAdHolder.AdStateListener() {
                @Override // app.ads.InterstitialAdHolder.AdStateListener
                public void onAdStateChanged(InterstitialAdHolder.AdState stateShowAD) {
                    // nothing to do once the ad has been handled
                }
            });
        }
    }
}
