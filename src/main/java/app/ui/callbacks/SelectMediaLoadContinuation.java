package app.ui.callbacks;

import android.view.View;
import android.widget.ProgressBar;

import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import lambdas.LambdaBase;
import functions.Function1;
import builders.BuildersKt;
import model.MediaResult;
import runtime.KotlinIntrinsics;
import coroutines.CoroutineScope;
import coroutines.Dispatchers;
import coroutines.Job;
import lang.Unit;

/**
 * Takes a MediaResult, shows the spinner, and restarts the media load for it.
 */
public final class SelectMediaLoadContinuation extends LambdaBase implements Function1 {
    public final SelectMediaActivity activity;

    public SelectMediaLoadContinuation(final SelectMediaActivity selectMediaActivity) {
        super(1);
        this.activity = selectMediaActivity;
    }

    @Override
    public Object invoke(final Object value) {
        final MediaResult mediaResult = (MediaResult) value;
        KotlinIntrinsics.checkNotNullParameter(mediaResult, "it");
        final ProgressBar progressBar = (ProgressBar) activity.findViewCached(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Cancels a load that is still running before starting a new one
        final Job pendingLoad = activity.pendingLoad;
        if (pendingLoad != null && pendingLoad.isActive() && !pendingLoad.isCompleted()) {
            pendingLoad.cancel(null);
        }
        // The new job is kept in pendingLoad so the next call can cancel it.
        activity.pendingLoad = BuildersKt.launch(CoroutineScope.scopeOf(Dispatchers.Main), null, 0, new SelectMediaLoadBlock(mediaResult, activity, null), 3, null);
        // Returns Unit because a Function1 has to return a value.
        return Unit.INSTANCE;
    }
}
