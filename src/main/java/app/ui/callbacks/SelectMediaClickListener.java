package app.ui.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.backgroundvideorecorder.RecordApplication;
import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 goes back, 1 opens the system video picker, and any other type toggles the folder list.
 */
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
                SelectMediaActivity selectMediaActivity3 = this.activity;

                final KProperty[] properties3 = SelectMediaActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(selectMediaActivity3, "this$0");
                selectMediaActivity3.onBackPressed();

                break;
            // default comes before case 1 here, but Java still sends type 1 to its own case.
            default:
                SelectMediaActivity selectMediaActivity4 = this.activity;

                final KProperty[] properties4 = SelectMediaActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(selectMediaActivity4, "this$0");
                // The arrow rotates to 90 when the folder list collapses and to 270 when it opens,
                // so it follows the list state.
                if (((RecyclerView) selectMediaActivity4.findViewCached(R.id.rvFolder)).getVisibility() == View.VISIBLE) {
                    ((RecyclerView) selectMediaActivity4.findViewCached(R.id.rvFolder)).setVisibility(View.GONE);
                    ((ImageView) selectMediaActivity4.findViewCached(R.id.iv_arrow)).setRotation(90);
                } else {
                    ((ImageView) selectMediaActivity4.findViewCached(R.id.iv_arrow)).setRotation(270);
                    ((RecyclerView) selectMediaActivity4.findViewCached(R.id.rvFolder)).setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                SelectMediaActivity selectMediaActivity5 = this.activity;

                final KProperty[] properties5 = SelectMediaActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(selectMediaActivity5, "this$0");
                final Intent intent5 = new Intent();
                intent5.setType("video/*");
                intent5.setAction("android.intent.action.GET_CONTENT");
                // Request code 10 identifies this picker's result when it comes back.
                selectMediaActivity5.startActivityForResult(Intent.createChooser(intent5, "Select video"), 10);
                // fullAdBlocked is set as the app hands off to the external chooser.
                RecordApplication.getInstance().fullAdBlocked = true;
        }
    }
}
