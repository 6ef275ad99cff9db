/*
 * Runs once the picked video has been probed: the probe's text output yields the frame size,
 * stored on the Video with the orientation, and whether an audio stream exists, which is passed to
 * startRender. Non-pro users see a LoadingAdDialog and get the render through DelayedRenderTimer
 * when AdManager has an interstitial it will show; otherwise the render starts at once.
 */
package app.ui.callbacks;

import dialogs.LoadingAdDialog;

import com.video.backgroundvideorecorder.RecordApplication;
import com.video.backgroundvideorecorder.model.Video;
import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;

import app.ads.AdManager;
import app.ads.InterstitialAdHolder;
import app.rating.VideoMediaKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import state.VideoState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

/**
 * Takes probe output for the picked video, stores its resolution and orientation, then starts rendering,
 * behind an interstitial for non-pro users.
 */
public final class SelectMediaProbeHandler extends Lambda implements Function2 {
    public final Video video;
    public final SelectMediaActivity activity;

    public SelectMediaProbeHandler(final Video video, final SelectMediaActivity activity) {
        // Arity 2 matches the (output, orientation) pair the probe callback passes.
        super(2);
        this.video = video;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object output, Object probedOrientation) {
        // Arguments arrive untyped through Function2; a wrong type fails the cast and a null fails
        // the checks below.
        String result = (String) output;
        VideoState.Orientation orientation = (VideoState.Orientation) probedOrientation;
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(orientation, "stateVideo");
        // Resolution is built from the size text in the probe output, the path and the orientation.
        String sizeText = VideoMediaKt.extractVideoSize(result);
        String resolution = VideoMediaKt.getVideoResolution(video.path, orientation, sizeText);
        String log1 = "resolution=";
        Intrinsics.stringPlus(log1, resolution);
        String log2 = "state=";
        Intrinsics.stringPlus(log2, orientation);
        String log3 = "path=";
        String path = video.path;
        Intrinsics.stringPlus(log3, path);
        video.setResolution(resolution);
        video.setOrientation(orientation);
        // The probe output mentions ": Audio: " only when the file has an audio stream
        Matcher matcher = Pattern.compile(": Audio: ").matcher(result);
        String audioMatch;
        // For output containing "Stream #0:1: Audio: aac" find succeeds and noAudioStream ends
        // false; for output with no such text it ends true.
        if (matcher.find()) {
            // group(0) is the whole match, so audioMatch is either the literal ": Audio: " or
            // empty.
            audioMatch = matcher.group(0);
        } else {
            audioMatch = "";
        }
        // noAudioStream is true when no audio match was found, and it is passed to startRender.
        final boolean noAudioStream = audioMatch == null || audioMatch.length() == 0;
        // While the activity is closing, only the video fields are updated and nothing renders.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            SelectMediaActivity activity = this.activity;
            Video video = this.video;
            Intrinsics.checkNotNullExpressionValue(video, "it");
            // Pro users always go straight to rendering.
            if (!RecordApplication.getInstance().isProUser()) {
                Intrinsics.checkNotNullParameter(activity, "context");
                boolean showInterstitial = false;
                // A null AdManager.instance leaves showInterstitial false, so the render starts
                // without the dialog.
                InterstitialAdHolder callbacks = AdManager.instance;
                if (callbacks != null) {
                    Intrinsics.checkNotNull(callbacks);
                    Intrinsics.checkNotNullParameter(activity, "context");
                    // An ad counts only when an interstitial exists and showInterstitial returns
                    // true for this activity.
                    if (callbacks.interstitialAd != null && callbacks.canShowInterstitial(activity, 10)) {
                        showInterstitial = true;
                    }
                }
                if (showInterstitial) {
                    // When an ad was shown, a dialog appears and DelayedRenderTimer starts the render
                    // instead of a direct call.
                    final LoadingAdDialog dialog = new LoadingAdDialog(activity);
                    dialog.showDialog();
                    // noAudioStream and video are fixed now; the timer renders with these values a
                    // second later.
                    new DelayedRenderTimer(activity, dialog, noAudioStream, video).start();
                } else {
                    activity.startRender(noAudioStream, video);
                }
            } else {
                activity.startRender(noAudioStream, video);
            }
        }
        // Unit is returned on every path, including when nothing renders.
        return Unit.INSTANCE;
    }
}
