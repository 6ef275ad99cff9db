package app.rating;

import android.view.View;

import ib.t_2;

/**
 * Every mode does the same thing: it dismisses the dialog in alertDialog.r. A null r, as before
 * the dialog is stored, is ignored.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final t_2 alertDialog;

    @Override
    public final void onClick(View it) {
        switch(this.mode) {
            case 0:
                t_2 alertDialog = this.alertDialog;
                androidx.appcompat.app.b_2 dialog = (androidx.appcompat.app.b_2)alertDialog.r;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                alertDialog = this.alertDialog;
                dialog = (androidx.appcompat.app.b_2)alertDialog.r;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    public DismissDialogClickListener(t_2 alertDialog, int mode) {
        this.mode = mode;
        this.alertDialog = alertDialog;
    }
}
