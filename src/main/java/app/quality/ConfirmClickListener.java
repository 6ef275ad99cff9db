/*
 * Handles the confirm and dismiss taps of CameraDialog. Mode 0 passes the dialog's selectedOption
 * to its callback and then dismisses its Dialog; any other mode only dismisses it. A null dialog
 * field turns the dismiss step into a no-op.
 */
package app.quality;

import android.view.View;

import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final CameraDialog owner;

    public ConfirmClickListener(CameraDialog cameraDialog, int mode) {
        this.mode = mode;
        this.owner = cameraDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                CameraDialog this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The choice is delivered first, so it reaches the callback even when the dismiss
                // that follows finds no dialog.
                this$0.callback.invoke(this$0.selectedOption);
                Dialog dialog = this$0.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                CameraDialog outer = this.owner;
                Intrinsics.checkNotNullParameter(outer, "this$0");
                Dialog dialog2 = outer.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
        }
    }
}
