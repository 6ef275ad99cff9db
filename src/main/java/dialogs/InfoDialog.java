/*
 * Builds the subscription info dialog from the dialog_info layout, whose OK text gets a
 * DismissDialogClickListener. The listener is created before the dialog exists, so it gets an
 * empty reference holder, and the dialog is put into that holder once create() has returned.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.rating.DismissDialogClickListener;

import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.internal.Ref;

/**
 * Subscription information shown from the paywall: how the plan renews and how to cancel it. OK
 * closes it.
 */
public final class InfoDialog {
    public final Context context;
    public AlertDialog dialog;

    public InfoDialog(Context context) {
        this.context = context;
        // Shared with the OK listener and filled only after create(), since the dialog cannot
        // exist before its view is set.
        Ref.ObjectRef holder = new Ref.ObjectRef<>();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null, false);
        ((TextView) view.findViewById(R.id.tv_ok)).setOnClickListener(new DismissDialogClickListener(holder, 0));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        this.dialog = builder.create();
        holder.element = this.dialog;
    }
}
