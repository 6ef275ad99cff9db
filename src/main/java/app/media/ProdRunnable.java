package app.media;

import android.widget.Toast;

import com.video.backgroundvideorecorder.ui.adapter.ProdActivity;
import com.video.videorecord.backgroundvideorecorder.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs on a ProdActivity and always ends by calling goHome. Type 1 first shows a purchase-success
 * toast, and type 0 or any other value just goes home.
 */
public final class ProdRunnable implements Runnable {

    public final int type;
    public final ProdActivity activity;

    public ProdRunnable(ProdActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.goHome();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, activity.getString(R.string.msg_purchase_successfull), Toast.LENGTH_SHORT).show();
                activity.goHome();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.goHome();
                return;
        }
    }
}
