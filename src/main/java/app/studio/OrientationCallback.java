package app.studio;

import kotlin.jvm.functions.Function2;
import state.VideoState;

/**
 * Adapts VideoState events to a two-argument callback. The result code is dropped, and errors are
 * ignored.
 */
public final class OrientationCallback implements VideoState.ProgressCallback {
    public final Function2<String, VideoState.PlaybackState, ?> callback;

    public OrientationCallback(Function2<? super String, ? super VideoState.PlaybackState, ?> function2) {
        this.callback = (Function2<String, VideoState.PlaybackState, ?>) function2;
    }

    @Override
    public void onProgress(int result, String message, VideoState.PlaybackState isPortrait) {
        // Only message and playback state are passed on.
        this.callback.invoke(message, isPortrait);
    }

    @Override
    public void onFailed(int code, String message) {
    }
}
