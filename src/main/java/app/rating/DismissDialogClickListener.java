package app.rating;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Ref;

/**
 * Every mode does the same thing: it dismisses the dialog in alertDialog.element. A null element, as before
 * the dialog is stored, is ignored.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Ref.ObjectRef alertDialog;

    @Override
    public final void onClick(View it) {
        switch(this.mode) {
            case 0:
                AlertDialog dialog = (AlertDialog)alertDialog.element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                dialog = (AlertDialog)alertDialog.element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    public DismissDialogClickListener(Ref.ObjectRef alertDialog, int mode) {
        this.mode = mode;
        this.alertDialog = alertDialog;
    }
}
