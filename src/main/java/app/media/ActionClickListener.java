package app.media;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.quality.PreviewOptionDialog;
import app.rating.AlertClickListener;
import app.rating.DismissDialogClickListener;
import app.rating.RatePrefsDismissListener;
import com.video.backgroundvideorecorder.model.Video;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.functions.Function2;
import dialogs.CallbackDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener shared by several screens. kind picks the branch, and owner and argument hold
 * that branch's objects, typed by the constructor that set them.
 */
public final class ActionClickListener implements View.OnClickListener {
    // Selects which click action runs; set by the constructor used.
    public final int kind;
    public final Object owner;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        // Each branch casts by kind, so kind must match the constructor. Kind 5 falls to default.
        switch (this.kind) {
            case 0:
                VideoAdapter owner = (VideoAdapter) this.owner;
                Video argument = (Video) this.argument;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(argument, "$item");
                owner.onItemClick.invoke(argument);
                return;
            case 1:
                ResolutionAdapter owner3 = (ResolutionAdapter) this.owner;
                ItemViewHolder argument3 = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(owner3, "this$0");
                Intrinsics.checkNotNullParameter(argument3, "$holder");
                int position = argument3.getAdapterPosition();
                int selectedPosition = owner3.selectedPosition;
                owner3.selectedPosition = position;
                // Both the previous and the new row are notified so both rebind their highlight.
                owner3.notifyItemChanged(selectedPosition);
                owner3.notifyItemChanged(owner3.selectedPosition);
                Function2 onResolutionSelected = owner3.onResolutionSelected;
                Object value = owner3.resolutions.get(argument3.getAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(value, "list[holder.adapterPosition]");
                // The callback gets the clicked resolution together with its position.
                onResolutionSelected.invoke(value, argument3.getAdapterPosition());
                return;
            case 2:
                CallbackDialog owner4 = (CallbackDialog) this.owner;
                View argument4 = (View) this.argument;
                Intrinsics.checkNotNullParameter(owner4, "this$0");
                // Flips checked and branches on the new value. When it becomes true, the
                // preference is stored true and the blank box is shown; otherwise false is stored
                // and the checked box is shown.
                if (owner4.checked ^= true) {
                    Context dialogContext = (Context) owner4.context;
                    Intrinsics.checkNotNullParameter(dialogContext, "context");
                    SharedPreferences preferences = dialogContext.getSharedPreferences("video_maker_preference", 0);
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    preferences.edit().putBoolean("pref_show_dialog_free", true).apply();
                    ((ImageView) argument4.findViewById(R.id.iv_no_show_again)).setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24);
                }
                else {
                    ((ImageView) argument4.findViewById(R.id.iv_no_show_again)).setImageResource(R.drawable.ic_baseline_check_box_24);
                    Context dialogContext = (Context) owner4.context;
                    Intrinsics.checkNotNullParameter(dialogContext, "context");
                    SharedPreferences preferences = dialogContext.getSharedPreferences("video_maker_preference", 0);
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    preferences.edit().putBoolean("pref_show_dialog_free", false).apply();
                }
                return;
            case 3:
                PreviewOptionDialog owner2 = (PreviewOptionDialog) this.owner;
                View argument2 = (View) this.argument;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                // Kinds 3 and 4 differ only in the value set before the radio icons are redrawn
                // from it.
                owner2.enabled = true;
                Intrinsics.checkNotNullExpressionValue(argument2, "view");
                owner2.updateRadioIcons(argument2);
                return;
            case 4:
                PreviewOptionDialog owner5 = (PreviewOptionDialog) this.owner;
                View argument5 = (View) this.argument;
                Intrinsics.checkNotNullParameter(owner5, "this$0");
                owner5.enabled = false;
                Intrinsics.checkNotNullExpressionValue(argument5, "view");
                owner5.updateRadioIcons(argument5);
                return;
            default:
                final Context context = (Context) this.owner;
                final Ref.ObjectRef alertDialog = (Ref.ObjectRef) this.argument;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                final SharedPreferences ratePreferences = context.getSharedPreferences("video_maker_preference", 0);
                Intrinsics.checkNotNullExpressionValue(ratePreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                // The rate-prompt flag is written before the feedback dialog is built.
                ratePreferences.edit().putBoolean("com.editor.video.photoslideshow.videomaker.pref_go_ask_rate", true).apply();
                // This holder is given to the button listeners before the dialog exists. It is
                // filled below before show, so any click finds the dialog.
                final Ref.ObjectRef feedbackDialog = new Ref.ObjectRef<>();
                final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_ask_feedback, null);
                ((TextView) inflate.findViewById(R.id.btn_yes)).setOnClickListener(new AlertClickListener(context, feedbackDialog, 1));
                ((TextView) inflate.findViewById(R.id.btn_no)).setOnClickListener(new DismissDialogClickListener(feedbackDialog, 1));
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(inflate);
                builder.setOnDismissListener(new RatePrefsDismissListener(context, 2));
                final Dialog dialog = builder.create();
                feedbackDialog.element = dialog;
                dialog.show();
                // The dialog hosting this button closes only after the feedback dialog is on
                // screen. A null holder is skipped.
                final AppCompatDialog previousDialog = (AlertDialog) alertDialog.element;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                return;
        }
    }

    public ActionClickListener(final Context context, final Ref.ObjectRef alertDialog) {
        this.kind = 5;
        this.owner = context;
        this.argument = alertDialog;
    }

    public ActionClickListener(final VideoAdapter owner, final Video argument) {
        this.kind = 0;
        this.owner = owner;
        this.argument = argument;
    }

    public ActionClickListener(final ResolutionAdapter owner, final ItemViewHolder argument) {
        this.kind = 1;
        this.owner = owner;
        this.argument = argument;
    }

    public ActionClickListener(final PreviewOptionDialog owner, final View argument) {
        this.kind = 3;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * The marker only selects this overload, giving kind 4 instead of 3.
     */
    public ActionClickListener(final PreviewOptionDialog owner, final View argument, final DefaultConstructorMarker marker) {
        this.kind = 4;
        this.owner = owner;
        this.argument = argument;
    }

    public ActionClickListener(final CallbackDialog owner, final View argument) {
        this.kind = 2;
        this.owner = owner;
        this.argument = argument;
    }
}
