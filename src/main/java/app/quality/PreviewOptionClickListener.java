/*
 * Handles OK and Cancel of the preview form (type 0) of PreviewOptionDialog. OK writes the
 * dialog's enabled flag under pref_has_preview, passes the same flag to its callback and closes
 * the dialog; any other mode only closes it.
 */
package app.quality;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final PreviewOptionDialog owner;

    public PreviewOptionClickListener(PreviewOptionDialog previewOptionDialog, int mode) {
        this.mode = mode;
        this.owner = previewOptionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Mode 0 is attached to tv_ok and mode 1 to tv_cancel. enabled is read at tap time, so it
        // reflects whatever was set on the dialog while it was open.
        switch (this.mode) {
            case 0:
                PreviewOptionDialog this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Context context = (Context) this$0.context;
                boolean enabled = this$0.enabled;
                Intrinsics.checkNotNullParameter(context, "context");
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_maker_preference", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
                // Saved before the callback fires, so the caller and the stored preference get the
                // same value. apply() makes it readable at once and writes to disk in the
                // background.
                sharedPreferences.edit().putBoolean("pref_has_preview", enabled).apply();
                ((Function1) this$0.callback).invoke(this$0.enabled);
                this$0.dismissDialog();
                return;
            default:
                PreviewOptionDialog outer = this.owner;
                Intrinsics.checkNotNullParameter(outer, "this$0");
                outer.dismissDialog();
                return;
        }
    }
}
