/*
 * A second shared click listener with the same pattern: each constructor fixes a kind and stores
 * an owner and an argument, and onClick casts them back for that kind. Kind 0 reports a picked
 * image's position, kind 1 handles a duration row, kind 2 reports a studio video, and kind 3 reads
 * a typed duration from a dialog. Kind 4 clears a preview dialog's enabled flag, kind 5 picks
 * camera option 0, and kind 6 records a rating, opens the app's store page and closes the prompt.
 * Kinds 1 and 6 use the same video_maker_preference file that ActionClickListener writes.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.video.backgroundvideorecorder.RecordApplication;
import com.video.videorecord.backgroundvideorecorder.R;

import app.quality.CameraDialog;
import app.quality.DialogController;
import app.quality.PreviewOptionDialog;
import app.rating.LimitMode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {
    // Selects which click action runs; set by the constructor used.
    public final int kind;
    /**
     * Receiver for the kind: an adapter, dialog, view or Context. For kind 3 it is the dialog's
     * view, not the controller.
     */
    public final Object owner;
    /**
     * Paired data: a row holder, a view, the DialogController for kind 3, or a Ref holder with the
     * dialog to dismiss for kind 6.
     */
    public final Object argument;

    @Override
    public final void onClick(View view) {
        // Kind 6 has no case and is handled by default, as would any value other than 0 to 5.
        switch (this.kind) {
            case 0:
                PickedImageAdapter pickedAdapter = (PickedImageAdapter) this.owner;
                ItemViewHolder pickedHolder = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(pickedAdapter, "this$0");
                Intrinsics.checkNotNullParameter(pickedHolder, "$holder");
                // Only the position is reported, read at click time so it matches the row's
                // current place.
                pickedAdapter.onItemClick.invoke(pickedHolder.getAdapterPosition());
                return;
            case 1:
                DurationAdapter durationAdapter = (DurationAdapter) this.owner;
                ItemViewHolder durationHolder = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(durationAdapter, "this$0");
                Intrinsics.checkNotNullParameter(durationHolder, "$holder");
                final Context context = durationAdapter.context;
                Intrinsics.checkNotNullParameter(context, "context");
                // Mode 0 is MODE_PRIVATE. The pro flag reads as false when it was never stored.
                final SharedPreferences sharedPreferences = context.getSharedPreferences("video_maker_preference", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                final boolean isPro = sharedPreferences.getBoolean("pref_is_pro", false);
                // The last row is treated as the custom entry and is checked first, so it invokes
                // onCustomClick with no pro check and no selection change.
                if (durationHolder.getAdapterPosition() == durationAdapter.getItemCount() - 1) {
                    durationAdapter.onCustomClick.invoke();
                } else if (durationAdapter.items.get(durationHolder.getAdapterPosition()).minutes > 15 && !isPro
                        || durationAdapter.items.get(durationHolder.getAdapterPosition()).limitMode == LimitMode.UNLIMITED && !isPro) {
                    // Without pro, long or unlimited durations are reported but not selected.
                    final Function1 onDurationSelected = durationAdapter.onDurationSelected;
                    // For example, a 30-minute item without pro goes to onDurationSelected while
                    // selectedPosition stays where it was; the callback gets the item either way.
                    final Object value = durationAdapter.items.get(durationHolder.getAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(value, "mItemList[holder.adapterPosition]");
                    onDurationSelected.invoke(value);
                } else {
                    // Allowed items move the selection: the old and new rows are rebound, then the
                    // item is reported.
                    final int previousPosition = durationAdapter.selectedPosition;
                    durationAdapter.selectedPosition = durationHolder.getAdapterPosition();
                    durationAdapter.notifyItemChanged(previousPosition);
                    durationAdapter.notifyItemChanged(durationAdapter.selectedPosition);
                    final Function1 onDurationSelected = durationAdapter.onDurationSelected;
                    final Object value = durationAdapter.items.get(durationHolder.getAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(value, "mItemList[holder.adapterPosition]");
                    onDurationSelected.invoke(value);
                }
                return;
            case 2:
                StudioVideoAdapter studioAdapter = (StudioVideoAdapter) this.owner;
                ItemViewHolder studioHolder = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(studioAdapter, "this$0");
                Intrinsics.checkNotNullParameter(studioHolder, "$holder");
                final Function1 onVideoClick = studioAdapter.onVideoClick;
                // The video is looked up in the list at the holder's current position, not
                // captured at bind time.
                final Object video = studioAdapter.items.get(studioHolder.getAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(video, "mItemList[holder.adapterPosition]");
                onVideoClick.invoke(video);
                return;
            case 3:
                View dialogView = (View) this.owner;
                DialogController dialogController = (DialogController) this.argument;
                Intrinsics.checkNotNullParameter(dialogController, "this$0");
                // Text is read from the dialog's own view, which this listener received as owner.
                final CharSequence text = ((EditText) dialogView.findViewById(R.id.edit_input)).getText();
                try {
                    Intrinsics.checkNotNullExpressionValue(text, "text");
                    // Length is checked first so an empty field skips parsing, and a typed 0 also
                    // counts as no input. For example, 12 calls the callback with 12, while an
                    // empty field or 0 shows the prompt toast.
                    if (text.length() != 0 && Integer.parseInt(text.toString()) != 0) {
                        int minutes = Integer.parseInt(text.toString());
                        dialogController.callback.invoke(minutes);
                        dialogController.dismissDialog();
                    } else {
                        Context dialogContext = dialogController.context;
                        Toast.makeText(dialogContext, dialogContext.getString(R.string.text_please_input_duration), Toast.LENGTH_SHORT).show();
                        dialogController.dismissDialog();
                    }
                }
                catch (Exception ex) {
                    // Non-numeric text or a number outside int range makes parseInt throw; abc,
                    // for example, lands here and gets the same toast. The dialog is dismissed on
                    // every path.
                    Context dialogContext = dialogController.context;
                    Toast.makeText(dialogContext, dialogContext.getString(R.string.text_please_input_duration), Toast.LENGTH_SHORT).show();
                    dialogController.dismissDialog();
                    ex.printStackTrace();
                }
                return;
            case 4:
                PreviewOptionDialog disablingDialog = (PreviewOptionDialog) this.owner;
                View disablingView = (View) this.argument;
                Intrinsics.checkNotNullParameter(disablingDialog, "this$0");
                // Same effect as ActionClickListener kind 4: enabled is cleared and the radio
                // icons in the passed view are refreshed.
                disablingDialog.enabled = false;
                Intrinsics.checkNotNullExpressionValue(disablingView, "view");
                disablingDialog.updateRadioIcons(disablingView);
                return;
            case 5:
                CameraDialog cameraDialog = (CameraDialog) this.owner;
                View cameraView = (View) this.argument;
                Intrinsics.checkNotNullParameter(cameraDialog, "this$0");
                // Option 0 is set before redrawing, so updateOptionViews sees the new value.
                cameraDialog.selectedOption = 0;
                Intrinsics.checkNotNullExpressionValue(cameraView, "view");
                cameraDialog.updateOptionViews(cameraView);
                return;
            default:
                final Context rateContext = (Context) this.owner;
                final Ref.ObjectRef alertDialog = (Ref.ObjectRef) this.argument;
                Intrinsics.checkNotNullParameter(rateContext, "$context");
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                SharedPreferences ratePreferences = rateContext.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(ratePreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                // Rating flags are written before the store is opened, so they are saved even if
                // no activity can handle the intent.
                ratePreferences.edit().putBoolean("pref_is_rated", true).apply();
                SharedPreferences starPreferences = rateContext.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(starPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                starPreferences.edit().putBoolean("com.editor.video.photoslideshow.videomaker.pref_click_no_give_5_star", false).apply();
                final String packageName = rateContext.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                try {
                    // The intent targets this app's own listing and is limited to the
                    // com.android.vending package. FLAG_ACTIVITY_NEW_TASK lets it start from a
                    // non-activity Context.
                    final Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", packageName)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.android.vending");
                    rateContext.startActivity(intent);
                    // This step and the pref_goto_rate write run only after startActivity returns;
                    // if it throws, neither is set.
                    RecordApplication.getInstance().fullAdBlocked = true;
                    SharedPreferences gotoRatePreferences = rateContext.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(gotoRatePreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    gotoRatePreferences.edit().putBoolean("pref_goto_rate", true).apply();
                }
                catch (Exception ex) {
                    // A failure to open the store is only logged, and the prompt is still
                    // dismissed below.
                    ex.printStackTrace();
                }
                // Closes the dialog that held the button, when the holder has one.
                final AlertDialog previousDialog = (AlertDialog) alertDialog.element;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                return;
        }
    }

    /**
     * Kind 6: context reads the preferences and starts the store intent, and alertDialog holds the
     * prompt to close.
     */
    public OptionClickListener(final Context context, final Ref.ObjectRef alertDialog) {
        this.kind = 6;
        this.owner = context;
        this.argument = alertDialog;
    }

    /**
     * Kind 3 stores the view as owner and the controller as argument, the reverse of the other
     * constructors' order.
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

    public OptionClickListener(final StudioVideoAdapter owner, final ItemViewHolder argument) {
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
