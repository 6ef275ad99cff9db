/*
 * Routes clicks from several lists and dialogs through one listener class. Each constructor fixes
 * a kind and stores an owner and an argument, and onClick casts both back to the types that kind
 * needs. Kind 0 reports a video to its adapter, kind 1 moves a resolution selection, and kind 2
 * toggles a stored checkbox preference. Kinds 3 and 4 set a preview dialog's enabled flag, and
 * kind 5 opens a feedback dialog and closes the one that was showing. The casts hold only because
 * each constructor pairs a kind with matching owner and argument types.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

public final class ActionClickListener implements View.OnClickListener {
    // Selects which click action runs; set by the constructor used.
    public final int kind;
    /**
     * Receiver of the action. Its type depends on kind: a VideoAdapter, ResolutionAdapter,
     * CallbackDialog, PreviewOptionDialog or Context.
     */
    public final Object owner;
    /**
     * Per-click data paired with owner: a video, a row holder, a view, or a Ref holder with the
     * dialog to dismiss.
     */
    public final Object argument;

    @Override
    public final void onClick(View view) {
        // Kind 5 has no case of its own and falls to default, as would any value other than 0 to
        // 4.
        switch (this.kind) {
            case 0:
                VideoAdapter videoAdapter = (VideoAdapter) this.owner;
                Video video = (Video) this.argument;
                Intrinsics.checkNotNullParameter(videoAdapter, "this$0");
                Intrinsics.checkNotNullParameter(video, "$item");
                // Hands the captured video to the adapter's callback. The video is the one bound
                // when this listener was made.
                videoAdapter.onItemClick.invoke(video);
                return;
            case 1:
                ResolutionAdapter resolutionAdapter = (ResolutionAdapter) this.owner;
                ItemViewHolder holder = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(resolutionAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // The position is read from the holder at click time, so a row that moved since
                // binding still reports its current place.
                int position = holder.getAdapterPosition();
                int previousPosition = resolutionAdapter.selectedPosition;
                resolutionAdapter.selectedPosition = position;
                // Both the old and the new row are notified so both rebind with the new
                // selectedPosition. If the same row is clicked again, it is simply refreshed
                // twice.
                resolutionAdapter.notifyItemChanged(previousPosition);
                resolutionAdapter.notifyItemChanged(resolutionAdapter.selectedPosition);
                Function2 onResolutionSelected = resolutionAdapter.onResolutionSelected;
                // The item at the clicked position and the position itself go to the callback, for
                // example (resolutions[2], 2) for the third row.
                Object value = resolutionAdapter.resolutions.get(holder.getAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(value, "list[holder.adapterPosition]");
                onResolutionSelected.invoke(value, holder.getAdapterPosition());
                return;
            case 2:
                CallbackDialog callbackDialog = (CallbackDialog) this.owner;
                View dialogView = (View) this.argument;
                Intrinsics.checkNotNullParameter(callbackDialog, "this$0");
                // The ^= flips checked and the if tests the flipped value. The stored flag follows
                // that new value: true when checked becomes true, false when it becomes false.
                if (callbackDialog.checked ^= true) {
                    Context dialogContext = callbackDialog.context;
                    Intrinsics.checkNotNullParameter(dialogContext, "context");
                    SharedPreferences preferences = dialogContext.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    preferences.edit().putBoolean("pref_show_dialog_free", true).apply();
                    ((ImageView) dialogView.findViewById(R.id.iv_no_show_again)).setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24);
                }
                else {
                    ((ImageView) dialogView.findViewById(R.id.iv_no_show_again)).setImageResource(R.drawable.ic_baseline_check_box_24);
                    Context dialogContext = callbackDialog.context;
                    Intrinsics.checkNotNullParameter(dialogContext, "context");
                    SharedPreferences preferences = dialogContext.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    preferences.edit().putBoolean("pref_show_dialog_free", false).apply();
                }
                return;
            case 3:
                PreviewOptionDialog enablingDialog = (PreviewOptionDialog) this.owner;
                View enablingView = (View) this.argument;
                Intrinsics.checkNotNullParameter(enablingDialog, "this$0");
                // Kind 3 sets enabled and kind 4 below clears it. In both cases the passed view is
                // then redrawn through updateRadioIcons.
                enablingDialog.enabled = true;
                Intrinsics.checkNotNullExpressionValue(enablingView, "view");
                enablingDialog.updateRadioIcons(enablingView);
                return;
            case 4:
                PreviewOptionDialog disablingDialog = (PreviewOptionDialog) this.owner;
                View disablingView = (View) this.argument;
                Intrinsics.checkNotNullParameter(disablingDialog, "this$0");
                disablingDialog.enabled = false;
                Intrinsics.checkNotNullExpressionValue(disablingView, "view");
                disablingDialog.updateRadioIcons(disablingView);
                return;
            default:
                final Context context = (Context) this.owner;
                final Ref.ObjectRef alertDialog = (Ref.ObjectRef) this.argument;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                // The flag is written first, so it is stored even if inflating or showing the
                // feedback dialog throws.
                final SharedPreferences ratePreferences = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(ratePreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                ratePreferences.edit().putBoolean("com.editor.video.photoslideshow.videomaker.pref_go_ask_rate", true).apply();
                // Empty holder handed to the yes and no button listeners. It is filled with the
                // created dialog just before show, so those listeners get a holder for a dialog
                // that does not exist yet when they are attached.
                final Ref.ObjectRef feedbackDialog = new Ref.ObjectRef<>();
                final View feedbackView = LayoutInflater.from(context).inflate(R.layout.dialog_ask_feedback, null);
                ((TextView) feedbackView.findViewById(R.id.btn_yes)).setOnClickListener(new AlertClickListener(context, feedbackDialog, 1));
                ((TextView) feedbackView.findViewById(R.id.btn_no)).setOnClickListener(new DismissDialogClickListener(feedbackDialog, 1));
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(feedbackView);
                builder.setOnDismissListener(new RatePrefsDismissListener(context, 2));
                final Dialog dialog = builder.create();
                feedbackDialog.element = dialog;
                dialog.show();
                // The dialog that held the clicked button is dismissed only after the feedback
                // dialog is shown. A null element means there is nothing to close.
                final AlertDialog previousDialog = (AlertDialog) alertDialog.element;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                return;
        }
    }

    /**
     * Kind 5: context inflates and builds the feedback dialog, and alertDialog holds the dialog to
     * close.
     */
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
     * The marker parameter is never read. It only gives this overload a different signature from
     * the kind 3 one, so callers can pick kind 4.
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
