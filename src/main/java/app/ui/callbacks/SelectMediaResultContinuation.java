package app.ui.callbacks;

import androidx.appcompat.widget.z_2;

import com.video.backgroundvideorecorder.RecordApplication;
import com.video.backgroundvideorecorder.model.Video;
import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;

import app.ads.AdManager;
import app.ads.AdManagerCallbacks;
import app.rating.VideoMediaKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import state.VideoState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

/**
 * Takes probe output for the picked video, stores its resolution and state, then starts rendering,
 * behind an interstitial for non-pro users.
 */
public final class SelectMediaResultContinuation extends Lambda implements Function2 {
    public final Video video;
    public final SelectMediaActivity activity;

    public SelectMediaResultContinuation(final Video video, final SelectMediaActivity activity) {
        super(2);
        this.video = video;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        String p = (String) p0;
        VideoState.PlaybackState state = (VideoState.PlaybackState) p1;
        Intrinsics.checkNotNullParameter(p, "result");
        Intrinsics.checkNotNullParameter(state, "stateVideo");
        // Resolution is built from the size text in the probe output, the path and the state.
        String extractVideoSize = VideoMediaKt.extractVideoSize(p);
        String resolution = VideoMediaKt.getVideoResolution(video.path, state, extractVideoSize);
        String log1 = "resolution=";
        Intrinsics.stringPlus(log1, resolution);
        String log2 = "state=";
        Intrinsics.stringPlus(log2, state);
        String log3 = "path=";
        String path = video.path;
        Intrinsics.stringPlus(log3, path);
        video.setResolution(resolution);
        video.setStateVideo(state);
        // The probe output mentions ": Audio: " only when the file has an audio stream
        Matcher matcher = Pattern.compile(": Audio: ").matcher(p);
        String audioMatch;
        if (matcher.find()) {
            audioMatch = matcher.group(0).toString();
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
                boolean finalShowInterstitial = false;
                AdManagerCallbacks callbacks = AdManager.instance;
                if (callbacks != null) {
                    Intrinsics.checkNotNull(callbacks);
                    Intrinsics.checkNotNullParameter(activity, "context");
                    // An ad counts only when an interstitial exists and showInterstitial returns
                    // true for this activity.
                    if (callbacks.interstitialAd != null && callbacks.canShowInterstitial(activity, 10)) {
                        finalShowInterstitial = true;
                    }
                }
                if (finalShowInterstitial) {
                    // When an ad was shown, a dialog appears and RenderStartTask starts the render
                    // instead of a direct call.
                    final z_2 dialog = new z_2(activity);
                    dialog.j();
                    new RenderStartTask(activity, dialog, noAudioStream, video).start();
                } else {
                    activity.startRender(noAudioStream, video);
                }
            } else {
                activity.startRender(noAudioStream, video);
            }
        }
        return Unit.INSTANCE;
    }
}
