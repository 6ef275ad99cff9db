package app.media;

import android.widget.Toast;

import com.video.backgroundvideorecorder.ui.adapter.ProdActivity;
import com.video.videorecord.backgroundvideorecorder.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred ProdActivity action chosen by type. Type 1 shows the purchase-success toast, then goes
 * home. Type 0 and every other value only go home.
 */
public final class ProdRunnable implements Runnable {

    public final int type;
    public final ProdActivity activity;

    public ProdRunnable(ProdActivity prodActivity, int i) {
        this.type = i;
        this.activity = prodActivity;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                ProdActivity prodActivity = this.activity;
                Intrinsics.checkNotNullParameter(prodActivity, "this$0");
                int i = ProdActivity.DEFAULT_RESULT;
                prodActivity.goHome();
                return;
            case 1:
                ProdActivity prodActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(prodActivity2, "this$0");
                // The toast is raised before goHome, while the activity is still the current
                // context.
                Toast.makeText(prodActivity2, prodActivity2.getString(R.string.msg_purchase_successfull), Toast.LENGTH_SHORT).show();
                prodActivity2.goHome();
                return;
            default:
                ProdActivity prodActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(prodActivity3, "this$0");
                int i2 = ProdActivity.DEFAULT_RESULT;
                prodActivity3.goHome();
                return;
        }
    }
}
