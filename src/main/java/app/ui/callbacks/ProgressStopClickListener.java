/*
 * Dialog button handler on the progress screen. It asks ProgressService to stop rendering through
 * the action_stop_render_slideshow intent action and then closes the screen. The which argument is
 * ignored, so any button wired to it stops the render.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.video.backgroundvideorecorder.service.ProgressService;
import com.video.backgroundvideorecorder.ui.activity.ProgressActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressStopClickListener implements DialogInterface.OnClickListener {
    public final ProgressActivity activity;

    public ProgressStopClickListener(final ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity, ProgressService.class);
        intent.setAction("action_stop_render_slideshow");
        // startService delivers the stop action, and the activity finishes right away without
        // waiting for the render to end.
        activity.startService(intent);
        activity.finish();
    }
}
