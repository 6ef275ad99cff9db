/*
 * Routes a tap to one of CallbackDialog's two callbacks by mode and then closes that dialog. Mode
 * 0 calls positiveCallback and mode 1 calls negativeCallback, each with Unit; any other mode only
 * closes the dialog.
 */
package app.quality;

import android.view.View;

import dialogs.CallbackDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements View.OnClickListener {
    public final int mode;
    public final CallbackDialog owner;

    public CallbackClickListener(CallbackDialog callbackDialog, int mode) {
        this.mode = mode;
        this.owner = callbackDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Each callback runs before dismissDialog, so it acts while the dialog is still shown, and
        // a callback that throws leaves the dialog open.
        switch (this.mode) {
            case 0:
                CallbackDialog this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ((Function1) this$0.positiveCallback).invoke(Unit.INSTANCE);
                this$0.dismissDialog();
                return;
            case 1:
                CallbackDialog outer = this.owner;
                Intrinsics.checkNotNullParameter(outer, "this$0");
                ((Function1) outer.negativeCallback).invoke(Unit.INSTANCE);
                outer.dismissDialog();
                return;
            default:
                CallbackDialog outer2 = this.owner;
                Intrinsics.checkNotNullParameter(outer2, "this$0");
                outer2.dismissDialog();
                return;
        }
    }
}
