package androidx.appcompat.widget;

import android.app.Dialog;
import android.content.Context;

import com.video.videorecord.backgroundvideorecorder.R;

/**
 * The short "loading ad" dialog shown before a full-screen ad: j() shows it, f() closes it.
 */
public final class z_2 extends Dialog {
    public z_2(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading_ad);
        setCancelable(false);
    }

    public void j() {
        show();
    }

    public void f() {
        if (isShowing()) {
            dismiss();
        }
    }
}
