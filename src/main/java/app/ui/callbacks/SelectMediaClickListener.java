/*
 * Click handler for the media picker screen with three actions chosen by type. Type 0 goes back,
 * type 1 opens the system chooser to pick any video, and every other type toggles the rvFolder
 * list and rotates the arrow icon to match.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.backgroundvideorecorder.RecordApplication;
import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.internal.Intrinsics;

public final class SelectMediaClickListener implements View.OnClickListener {
    public final int type;

    public final SelectMediaActivity activity;

    public SelectMediaClickListener(final SelectMediaActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0:

                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();

                break;
            default:

                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A visible list collapses and the arrow turns to 90 degrees. A list that is gone
                // or INVISIBLE counts as closed, so it expands and the arrow turns to 270 degrees.
                if (((RecyclerView) activity.findViewCached(R.id.rvFolder)).getVisibility() == View.VISIBLE) {
                    ((RecyclerView) activity.findViewCached(R.id.rvFolder)).setVisibility(View.GONE);
                    ((ImageView) activity.findViewCached(R.id.iv_arrow)).setRotation(90);
                } else {
                    ((ImageView) activity.findViewCached(R.id.iv_arrow)).setRotation(270);
                    ((RecyclerView) activity.findViewCached(R.id.rvFolder)).setVisibility(View.VISIBLE);
                }

                break;
            // Case 1 comes after default, which is legal: the type value, not the order, picks the
            // branch, and default's break keeps it from falling into case 1.
            case 1:

                Intrinsics.checkNotNullParameter(activity, "this$0");
                final Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // The chooser accepts any video MIME type; its result returns to the activity
                // tagged with request code 10.
                activity.startActivityForResult(Intent.createChooser(intent, "Select video"), 10);
                // Sets fullAdBlocked on the RecordApplication singleton as soon as the chooser is
                // launched.
                RecordApplication.getInstance().fullAdBlocked = true;
        }
    }
}
