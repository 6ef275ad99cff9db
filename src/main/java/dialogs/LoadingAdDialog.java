/*
 * A plain Dialog that shows dialog_loading_ad and cannot be cancelled. Setting it non-cancelable
 * stops the back key and outside taps from closing it, which leaves closing to dismissDialog().
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;

import com.video.videorecord.backgroundvideorecorder.R;

/**
 * The short "loading ad" dialog shown before a full-screen ad: showDialog() shows it,
 * dismissDialog() closes it.
 */
public final class LoadingAdDialog extends Dialog {
    public LoadingAdDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading_ad);
        setCancelable(false);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        // The check lets dismissDialog be called when the dialog was never shown or is already
        // closed.
        if (isShowing()) {
            dismiss();
        }
    }
}
