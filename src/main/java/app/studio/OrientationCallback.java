package app.studio;

import functions.Callback2;
import types.NoValue;
import videostate.VideoState;

/**
 * Adapts VideoState events to a two-argument callback. The result code is dropped, and errors are
 * ignored.
 */
public final class OrientationCallback implements VideoState.Listener {
    public final Callback2<String, VideoState.PlaybackState, NoValue> callback;

    public OrientationCallback(Callback2<? super String, ? super VideoState.PlaybackState, NoValue> function2) {
        this.callback = (Callback2<String, VideoState.PlaybackState, NoValue>) function2;
    }

    @Override
    public void onStateChanged(int result, String message, VideoState.PlaybackState isPortrait) {
        // Only message and playback state are passed on.
        this.callback.invoke(message, isPortrait);
    }

    @Override
    public void onError(int code, String message) {
    }
}
