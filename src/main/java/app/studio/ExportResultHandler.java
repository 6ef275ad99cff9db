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
 * detail screen, sometimes after an ad dialog.
 */
public final class ExportResultHandler extends Lambda implements Function2 {
    public final Video video;
    public final StudioFragment fragment;
    public final int position;

    public ExportResultHandler(Video video2, StudioFragment studioFragment, int i) {
        super(2);
        this.video = video2;
        this.fragment = studioFragment;
        this.position = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String result = (String) obj;
        VideoState.PlaybackState isPortrait = (VideoState.PlaybackState) obj2;
        String videoWidth = VideoMediaKt.extractVideoSize(result);
        Intrinsics.stringPlus("sW=", videoWidth);
        String videoSize = VideoMediaKt.getVideoResolution(this.video.path, isPortrait, videoWidth);
        this.video.setResolution(videoSize);
        this.video.setStateVideo(isPortrait);
        // Searches for the literal ": Audio: ". group ends up either empty or that text, so
        // isEmpty is simply !found.
        Matcher matcher = Pattern.compile(": Audio: ").matcher(result);
        boolean found = matcher.find();
        String group = "";
        if (found) {
            group = matcher.group(0).toString();
        }
        // true when the probe output has no audio stream
        boolean isEmpty = group == null || group.length() == 0;
        StudioFragment studioFragment = this.fragment;
        Video video = this.video;
        int i = this.position;
        // Nothing is opened unless the fragment is added.
        if (studioFragment.isAdded()) {
            if (studioFragment.isPro()) {
                studioFragment.openVideoDetail(isEmpty, video, i);
            } else {
                Context requireContext = studioFragment.requireContext();
                AdManager adManager = Ads.manager;
                boolean z = false;
                if (adManager != null) {
                    Intrinsics.checkNotNull(adManager);
                    // An ad needs a manager, a loaded ad and canShow(context, 10). Otherwise the
                    // detail screen opens directly.
                    if (adManager.interstitialAd != null && adManager.canShow(requireContext, 10)) {
                        z = true;
                    }
                }
                if (z) {
                    try {
                        LoadingAdDialog dialog = new LoadingAdDialog(studioFragment.requireContext());
                        dialog.showDialog();
                        // If the dialog or timer throws, the exception is logged and
                        // openVideoDetail is not called from here.
                        new DelayedActionTimer(studioFragment, dialog, isEmpty, video, i).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    studioFragment.openVideoDetail(isEmpty, video, i);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
