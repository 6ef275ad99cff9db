/*
 * Builds the dialog once in the constructor from dialog_free and keeps it for showDialog and
 * dismissDialog. The listeners receive this object and read its public callbacks and checked field
 * from it. Nothing appears until showDialog is called.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.media.ActionClickListener;
import app.quality.CallbackClickListener;

import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.functions.Function1;

/**
 * Notice of the free version with a positive and a negative button and a "don't show again" box.
 * checked mirrors "pref_show_dialog_free" (true: keep showing, box blank); ActionClickListener
 * kind 2 flips it and stores it. The buttons run their callback with Unit and close
 * (CallbackClickListener modes 0 and 1); the close icon only closes (mode 2).
 */
public final class CallbackDialog {
    public final Context context;
    public final Function1 positiveCallback;
    public final Function1 negativeCallback;
    public boolean checked;
    public AlertDialog dialog;

    public CallbackDialog(Context context, Function1 positiveCallback, Function1 negativeCallback) {
        this.context = context;
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
        // A missing preference counts as true, so the notice keeps showing until the box is ticked
        // and stored.
        this.checked = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE).getBoolean("pref_show_dialog_free", true);
        // Inflated without a parent because the dialog gives it one; the root's layout attributes
        // are not applied for that reason.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_free, null, false);
        ((ImageView) view.findViewById(R.id.iv_no_show_again)).setImageResource(checked
                ? R.drawable.ic_baseline_check_box_outline_blank_24 : R.drawable.ic_baseline_check_box_24);
        ((LinearLayout) view.findViewById(R.id.layout_no_show_again)).setOnClickListener(new ActionClickListener(this, view));
        ((TextView) view.findViewById(R.id.tv_yes)).setOnClickListener(new CallbackClickListener(this, 0));
        ((TextView) view.findViewById(R.id.tv_no)).setOnClickListener(new CallbackClickListener(this, 1));
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new CallbackClickListener(this, 2));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        this.dialog = builder.create();
    }

    public void showDialog() {
        // dialog is set in the constructor, so it is null only if a caller cleared the public
        // field.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        // Dismissing a dialog that is not showing does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
