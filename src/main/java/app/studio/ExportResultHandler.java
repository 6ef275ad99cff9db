package app.studio;

import android.content.Context;

import dialogs.LoadingAdDialog;

import app.ads.AdManager;
import app.ads.Ads;
import app.rating.VideoMediaKt;

import com.video.backgroundvideorecorder.model.Video;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import state.VideoState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles probe output text. It sets resolution and playback state on the video, then opens the
 * trim screen, sometimes after an ad dialog.
 */
public final class ExportResultHandler extends Lambda implements Function2 {
    public final Video video;
    public final StudioFragment fragment;
    public final int tool;

    public ExportResultHandler(Video video, StudioFragment fragment, int tool) {
        super(2);
        this.video = video;
        this.fragment = fragment;
        this.tool = tool;
    }

    @Override
    public Object invoke(Object output, Object probedOrientation) {
        String result = (String) output;
        VideoState.Orientation orientation = (VideoState.Orientation) probedOrientation;
        String sizeText = VideoMediaKt.extractVideoSize(result);
        Intrinsics.stringPlus("sW=", sizeText);
        String resolution = VideoMediaKt.getVideoResolution(this.video.path, orientation, sizeText);
        this.video.setResolution(resolution);
        this.video.setOrientation(orientation);
        // Searches for the literal ": Audio: ". group ends up either empty or that text, so
        // noAudioStream is simply !found.
        Matcher matcher = Pattern.compile(": Audio: ").matcher(result);
        boolean found = matcher.find();
        String group = "";
        if (found) {
            group = matcher.group(0);
        }
        // true when the probe output has no audio stream
        boolean noAudioStream = group == null || group.length() == 0;
        // Nothing is opened unless the fragment is added.
        if (fragment.isAdded()) {
            if (fragment.isPro()) {
                fragment.openTrimmer(noAudioStream, video, tool);
            } else {
                Context context = fragment.requireContext();
                AdManager adManager = Ads.manager;
                boolean showAd = false;
                if (adManager != null) {
                    Intrinsics.checkNotNull(adManager);
                    // An ad needs a manager, a loaded ad and canShow(context, 10). Otherwise the
                    // trim screen opens directly.
                    if (adManager.interstitialAd != null && adManager.canShow(context, 10)) {
                        showAd = true;
                    }
                }
                if (showAd) {
                    try {
                        LoadingAdDialog dialog = new LoadingAdDialog(fragment.requireContext());
                        dialog.showDialog();
                        // If the dialog or timer throws, the exception is logged and
                        // openTrimmer is not called from here.
                        new DelayedActionTimer(fragment, dialog, noAudioStream, video, tool).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    fragment.openTrimmer(noAudioStream, video, tool);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
