/*
 * Serves the two buttons of DialogController's upgrade dialog. Mode 0 (textGoPremium) invokes the
 * controller's callback with Unit and then closes the dialog; any other mode (ivExitTrial uses 1)
 * only closes it.
 */
package app.quality;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogController owner;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DialogController this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The callback fires before dismissDialog, so it runs while the dialog is still
                // shown.
                this$0.callback.invoke(Unit.INSTANCE);
                this$0.dismissDialog();
                return;
            default:
                DialogController outer = this.owner;
                Intrinsics.checkNotNullParameter(outer, "this$0");
                outer.dismissDialog();
                return;
        }
    }

    public DialogClickListener(DialogController dialogController, int mode) {
        this.mode = mode;
        this.owner = dialogController;
    }
}
