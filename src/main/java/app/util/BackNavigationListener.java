package app.util;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the studio's detail sheet: a tap dismisses the dialog it was given.
 */
public final class BackNavigationListener implements View.OnClickListener {
    public final Dialog dialog;

    public BackNavigationListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
