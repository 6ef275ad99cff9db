/*
 * Bridges the Java VideoState.ProgressCallback to a Kotlin function taking the output text and
 * orientation; each progress call invokes it once, on the caller's thread.
 */
package app.ui.callbacks;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import state.VideoState;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a two-argument function to the probe callback; failures are ignored, so the function runs
 * only on progress calls.
 */
public final class ProbeResultListener implements VideoState.ProgressCallback {
    public final Function2<String, VideoState.Orientation, Unit> callback;

    public ProbeResultListener(final Function2<? super String, ? super VideoState.Orientation, Unit> callback) {
        super();
        // The unchecked cast only drops the wildcards; the stored function still receives String
        // and Orientation values.
        this.callback = (Function2<String, VideoState.Orientation, Unit>) callback;
    }

    @Override
    public void onProgress(final int progressPercent, final String result, final VideoState.Orientation isPortrait) {
        // progressPercent is dropped; only the output text and the state reach the callback.
        Intrinsics.checkNotNullParameter(isPortrait, "isPortrait");
        // A null orientation has already thrown above, so the function never sees one.
        this.callback.invoke(result, isPortrait);
    }

    @Override
    public void onFailed(final int errorResId, final String error) {
    }
}
