package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.video.backgroundvideorecorder.RecordApplication;
import com.video.videorecord.backgroundvideorecorder.R;

import app.quality.CameraDialog;
import app.quality.DialogController;
import app.quality.PreviewOptionDialog;
import app.rating.LimitMode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener shared by several screens. kind picks the branch, and owner and argument hold
 * that branch's objects, typed by the constructor that set them.
 */
public final class OptionClickListener implements View.OnClickListener {
    // Selects which click action runs; set by the constructor used.
    public final int kind;
    public final Object owner;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PickedImageAdapter owner = (PickedImageAdapter) this.owner;
                ItemViewHolder argument = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(argument, "$holder");
                // Sends the current adapter position, read at click time, so it follows drags and
                // removals.
                owner.onItemClick.invoke(argument.getAdapterPosition());
                return;
            case 1:
                DurationAdapter owner2 = (DurationAdapter) this.owner;
                ItemViewHolder argument2 = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                Intrinsics.checkNotNullParameter(argument2, "$holder");
                final Context context = owner2.context;
                Intrinsics.checkNotNullParameter(context, "context");
                final SharedPreferences sharedPreferences = context.getSharedPreferences("video_maker_preference", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                // Pro is false when the preference was never written.
                final boolean isPro = sharedPreferences.getBoolean("pref_is_pro", false);
                // The last row is the custom entry. It calls onCustomClick instead of selecting a
                // duration.
                if (argument2.getAdapterPosition() == owner2.getItemCount() - 1) {
                    owner2.onCustomClick.invoke();
                } else if (owner2.items.get(argument2.getAdapterPosition()).minutes > 15 && !isPro
                        || owner2.items.get(argument2.getAdapterPosition()).limitMode == LimitMode.UNLIMITED && !isPro) {
                    // Without pro, long or unlimited durations are reported but not selected.
                    final Function1 onDurationSelected = owner2.onDurationSelected;
                    final Object value = owner2.items.get(argument2.getAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(value, "mItemList[holder.adapterPosition]");
                    onDurationSelected.invoke(value);
                } else {
                    // The old and new rows are both notified so the highlight moves.
                    final int selectedPosition = owner2.selectedPosition;
                    owner2.selectedPosition = argument2.getAdapterPosition();
                    owner2.notifyItemChanged(selectedPosition);
                    owner2.notifyItemChanged(owner2.selectedPosition);
                    final Function1 onDurationSelected = owner2.onDurationSelected;
                    final Object value = owner2.items.get(argument2.getAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(value, "mItemList[holder.adapterPosition]");
                    onDurationSelected.invoke(value);
                }
                return;
            case 2:
                VideoAdapter2 owner3 = (VideoAdapter2) this.owner;
                ItemViewHolder argument3 = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(owner3, "this$0");
                Intrinsics.checkNotNullParameter(argument3, "$holder");
                final Function1 onVideoClick = owner3.onVideoClick;
                final Object value3 = owner3.items.get(argument3.getAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(value3, "mItemList[holder.adapterPosition]");
                onVideoClick.invoke(value3);
                return;
            case 3:
                View owner4 = (View) this.owner;
                DialogController dialogController = (DialogController) this.argument;
                // Here owner is the dialog's view and argument is the controller.
                Intrinsics.checkNotNullParameter(dialogController, "this$0");
                final CharSequence text = ((EditText) owner4.findViewById(R.id.edit_input)).getText();
                try {
                    Intrinsics.checkNotNullExpressionValue(text, "text");
                    // Empty text or zero shows the hint. Text that is not an int, including
                    // out-of-range numbers, throws from parseInt and is caught below. Only nonzero
                    // ints reach the callback.
                    if (text.length() != 0 && Integer.parseInt(text.toString()) != 0) {
                        int parseInt = Integer.parseInt(text.toString());
                        ((Function1) dialogController.callback).invoke(parseInt);
                        dialogController.dismissDialog();
                    } else {
                        Context dialogContext = dialogController.context;
                        Toast.makeText(dialogContext, dialogContext.getString(R.string.text_please_input_duration), 0).show();
                        // The dialog is dismissed on every path, valid input or not.
                        dialogController.dismissDialog();
                    }
                }
                catch (Exception ex) {
                    Context dialogContext = dialogController.context;
                    Toast.makeText(dialogContext, dialogContext.getString(R.string.text_please_input_duration), 0).show();
                    dialogController.dismissDialog();
                    ex.printStackTrace();
                }
                return;
            case 4:
                PreviewOptionDialog owner5 = (PreviewOptionDialog) this.owner;
                View argument4 = (View) this.argument;
                Intrinsics.checkNotNullParameter(owner5, "this$0");
                // Sets enabled to false, as ActionClickListener kind 4 does, before the radio
                // icons are redrawn.
                owner5.enabled = false;
                Intrinsics.checkNotNullExpressionValue(argument4, "view");
                owner5.updateRadioIcons(argument4);
                return;
            case 5:
                CameraDialog owner6 = (CameraDialog) this.owner;
                View argument5 = (View) this.argument;
                Intrinsics.checkNotNullParameter(owner6, "this$0");
                // Selects option 0, then redraws the selection from that value.
                owner6.selectedOption = 0;
                Intrinsics.checkNotNullExpressionValue(argument5, "view");
                owner6.updateOptionViews(argument5);
                return;
            default:
                final Context context2 = (Context) this.owner;
                final Ref.ObjectRef alertDialog = (Ref.ObjectRef) this.argument;
                Intrinsics.checkNotNullParameter(context2, "$context");
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                SharedPreferences ratePreferences = context2.getSharedPreferences("video_maker_preference", 0);
                Intrinsics.checkNotNullExpressionValue(ratePreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                // Rated is stored before the store is opened, so it stays set even if the launch
                // fails.
                ratePreferences.edit().putBoolean("pref_is_rated", true).apply();
                SharedPreferences ratePreferences2 = context2.getSharedPreferences("video_maker_preference", 0);
                Intrinsics.checkNotNullExpressionValue(ratePreferences2, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                ratePreferences2.edit().putBoolean("com.editor.video.photoslideshow.videomaker.pref_click_no_give_5_star", false).apply();
                final String packageName = context2.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW");
                    // Opens this app's own store page. setPackage limits the intent to the store
                    // app, so if that app is absent startActivity throws and the catch below
                    // handles it.
                    intent.setData(Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", packageName)));
                    intent.addFlags(268435456);
                    intent.setPackage("com.android.vending");
                    context2.startActivity(intent);
                    // Reached only when startActivity did not throw; pref_goto_rate is likewise
                    // written only then.
                    RecordApplication.getInstance().fullAdBlocked = true;
                    SharedPreferences ratePreferences3 = context2.getSharedPreferences("video_maker_preference", 0);
                    Intrinsics.checkNotNullExpressionValue(ratePreferences3, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    ratePreferences3.edit().putBoolean("pref_goto_rate", true).apply();
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                // The rating dialog is dismissed whether or not the store opened. A null holder is
                // skipped.
                final AppCompatDialog previousDialog = (AlertDialog) alertDialog.element;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                return;
        }
    }

    public OptionClickListener(final Context context, final Ref.ObjectRef alertDialog) {
        this.kind = 6;
        this.owner = context;
        this.argument = alertDialog;
    }

    /**
     * Owner is the view and argument the controller, the reverse of the order used elsewhere.
     */
    public OptionClickListener(final View owner, final DialogController argument) {
        this.kind = 3;
        this.owner = owner;
        this.argument = argument;
    }

    public OptionClickListener(final PickedImageAdapter owner, final ItemViewHolder argument) {
        this.kind = 0;
        this.owner = owner;
        this.argument = argument;
    }

    public OptionClickListener(final DurationAdapter owner, final ItemViewHolder argument) {
        this.kind = 1;
        this.owner = owner;
        this.argument = argument;
    }

    public OptionClickListener(final VideoAdapter2 owner, final ItemViewHolder argument) {
        this.kind = 2;
        this.owner = owner;
        this.argument = argument;
    }

    public OptionClickListener(final PreviewOptionDialog owner, final View argument) {
        this.kind = 4;
        this.owner = owner;
        this.argument = argument;
    }

    public OptionClickListener(final CameraDialog owner, final View argument) {
        this.kind = 5;
        this.owner = owner;
        this.argument = argument;
    }
}
