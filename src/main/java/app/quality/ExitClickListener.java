/*
 * Handles the two buttons of ExitAdDialog. Mode 0, used by btn_exit, calls the dialog's
 * ExitListener and then dismisses the dialog; any other mode, such as the 1 used by btn_cancel,
 * only dismisses it.
 */
package app.quality;

import android.view.View;

import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class ExitClickListener implements View.OnClickListener {
    public final int mode;
    public final ExitAdDialog owner;

    public ExitClickListener(ExitAdDialog exitAdDialog, int mode) {
        this.mode = mode;
        this.owner = exitAdDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ExitAdDialog this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ExitAdDialog.ExitListener exitListener = this$0.listener;
                // A null listener is allowed; the exit button then just closes the dialog.
                if (exitListener != null) {
                    // onExit runs before dismiss, so the listener acts while the dialog is still
                    // on screen.
                    exitListener.onExit();
                }
                Dialog dialog = this$0.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                ExitAdDialog outer = this.owner;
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
