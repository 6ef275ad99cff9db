/*
 * Called with each MediaResult, it shows the progress bar and launches SelectMediaLoadBlock on the
 * main dispatcher. activity.pendingLoad holds the newest job, so a newer result cancels an older
 * load before that load can publish its albums.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ProgressBar;

import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import model.MediaResult;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Takes a MediaResult, shows the spinner, and restarts the media load for it.
 */
public final class SelectMediaLoadStarter extends Lambda implements Function1 {
    public final SelectMediaActivity activity;

    public SelectMediaLoadStarter(final SelectMediaActivity selectMediaActivity) {
        // Arity 1 matches the single MediaResult argument.
        super(1);
        this.activity = selectMediaActivity;
    }

    @Override
    public Object invoke(final Object value) {
        // A value of another type fails this cast, and a null one fails the check below.
        final MediaResult mediaResult = (MediaResult) value;
        Intrinsics.checkNotNullParameter(mediaResult, "it");
        // The spinner is shown for every result, even one without permission.
        final ProgressBar progressBar = (ProgressBar) activity.findViewCached(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Cancels a load that is still running before starting a new one
        final Job pendingLoad = activity.pendingLoad;
        if (pendingLoad != null && pendingLoad.isActive() && !pendingLoad.isCompleted()) {
            // Cancelling makes the old block stop at its withContext, so its albums never reach
            // storage.
            pendingLoad.cancel(null);
        }
        // The new job is kept in pendingLoad so the next call can cancel it.
        activity.pendingLoad = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectMediaLoadBlock(mediaResult, activity, null));
        // Returns Unit because a Function1 has to return a value.
        return Unit.INSTANCE;
    }
}
