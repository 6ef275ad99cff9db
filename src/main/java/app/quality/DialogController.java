/*
 * Builds and drives one of three AlertDialogs, chosen by type: 0 is an upgrade prompt with a
 * go-premium and an exit button, 1 is a duration input form, and any other value is a file-name
 * prefix form prefilled from preferences. The constructor stores the context and callback and
 * builds the dialog at once for every type except 1. showDialog and dismissDialog then act on the
 * stored dialog. The upgrade buttons use DialogClickListener, which calls back into callback and
 * dismissDialog. The save button of each input form gets this controller and its view.
 */
package app.quality;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import app.media.ItemClickListener;
import app.media.OptionClickListener;

import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class DialogController {
    /**
     * The type 0 go-premium button invokes this with Unit.
     */
    public final Function1 callback;
    public final Context context;
    /**
     * Stays null until buildDialog runs. The show and dismiss methods skip their call while it is
     * null.
     */
    public AlertDialog dialog;
    /**
     * Selects the layout in buildDialog: 0 is the upgrade prompt, 1 the duration input, and
     * anything else, negative values included, the prefix input.
     */
    public final int type;

    public DialogController(Context context, Function1 callback, int type) {
        this.type = type;
        // Type 1 skips buildDialog here, so a caller must call buildDialog before showDialog.
        // Otherwise dialog stays null and showDialog silently does nothing. Type 0, type 2 and
        // every other value build at once.
        if (type != 1) {
            if (type != 2) {
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                this.callback = callback;
                buildDialog();
                return;
            }
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.callback = callback;
            buildDialog();
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.callback = callback;
    }

    /**
     * Each branch inflates its layout with no parent, wires its buttons and stores the created
     * AlertDialog in dialog without showing it. A second call replaces dialog with a fresh
     * instance, so an earlier one that is still shown can no longer be shown or dismissed through
     * this object.
     */
    public final void buildDialog() {
        switch (this.type) {
            case 0:
                View upgradeView = LayoutInflater.from(this.context).inflate(R.layout.dialog_upgrade, null, false);
                AppCompatTextView message = (AppCompatTextView) upgradeView.findViewById(R.id.textMessage);
                String maxTimeText = this.context.getString(R.string.text_max_time);
                Intrinsics.checkNotNullExpressionValue(maxTimeText, "context.getString(R.string.text_max_time)");
                // Inserts the integer 15 into the text_max_time format string, then appends ". "
                // and the free-trial text to form the message.
                String format = String.format(maxTimeText, Arrays.copyOf(new Object[]{15}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                message.setText(format + ". " + this.context.getString(R.string.text_free_trial_to_unlock));
                ((TextView) upgradeView.findViewById(R.id.textGoPremium)).setOnClickListener(new DialogClickListener(this, 0));
                ((ImageView) upgradeView.findViewById(R.id.ivExitTrial)).setOnClickListener(new DialogClickListener(this, 1));
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setView(upgradeView);
                this.dialog = builder.create();
                return;
            case 1:
                // The save listener receives the inflated view and this controller.
                View durationView = LayoutInflater.from(this.context).inflate(R.layout.dialog_input_duration, null, false);
                ((TextView) durationView.findViewById(R.id.tv_save)).setOnClickListener(new OptionClickListener(durationView, this));
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
                builder2.setView(durationView);
                this.dialog = builder2.create();
                return;
            default:
                // As in the duration form, the save listener below gets the view and this
                // controller. The input is first prefilled from preferences.
                View prefixView = LayoutInflater.from(this.context).inflate(R.layout.dialog_input_prefix, null, false);
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "context");
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_maker_preference", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
                // An absent key yields null and the field keeps its layout default. A saved
                // prefix, for example rec, is placed in the field.
                String savedPrefix = sharedPreferences.getString("prefix_name_record", null);
                if (savedPrefix != null) {
                    EditText input = (EditText) prefixView.findViewById(R.id.edit_input);
                    input.setText(Editable.Factory.getInstance().newEditable(savedPrefix));
                    EditText input2 = (EditText) prefixView.findViewById(R.id.edit_input);
                    // The cursor is moved to the end, then selectAll selects the whole text. The
                    // full selection is the final state, so the first keystroke replaces the saved
                    // prefix.
                    input2.setSelection(((EditText) prefixView.findViewById(R.id.edit_input)).length());
                    ((EditText) prefixView.findViewById(R.id.edit_input)).selectAll();
                }
                ((TextView) prefixView.findViewById(R.id.tv_save)).setOnClickListener(new ItemClickListener(prefixView, this));
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this.context);
                builder3.setView(prefixView);
                AlertDialog alertDialog = builder3.create();
                this.dialog = alertDialog;
                Window window = alertDialog.getWindow();
                if (window != null) {
                    // SOFT_INPUT_STATE_VISIBLE opens the keyboard with the dialog. This
                    // step is skipped when the dialog has no window.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
                return;
        }
    }

    /**
     * Every branch does the same null-checked dismiss, so the result does not depend on type.
     */
    public final void dismissDialog() {
        switch (this.type) {
            case 0:
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                Dialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
            default:
                Dialog dialog3 = this.dialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * Shows the stored dialog if one was built. For type 1 with no earlier buildDialog call this
     * does nothing.
     */
    public final void showDialog() {
        switch (this.type) {
            case 0:
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            case 1:
                Dialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    dialog2.show();
                    return;
                }
                return;
            default:
                Dialog dialog3 = this.dialog;
                if (dialog3 != null) {
                    dialog3.show();
                    return;
                }
                return;
        }
    }
}
