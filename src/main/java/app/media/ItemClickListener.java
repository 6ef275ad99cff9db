/*
 * Routes clicks from several screens through a single View.OnClickListener. onClick switches on
 * kind and casts owner and argument back to the types its constructor stored. Quality rows check a
 * stored pro flag before moving the selection, and studio rows forward their item to a menu
 * callback. A text dialog checks its input before calling back, and two option dialogs set a field
 * and redraw their options. Only the CameraDialog constructor sets kind 4, so only those listeners
 * reach the default branch.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import model.VideoQuality;
import com.video.videorecord.backgroundvideorecorder.R;

import app.quality.CameraDialog;
import app.quality.DialogController;
import app.quality.PreviewOptionDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener shared by five screens. The constructor fixes kind, and kind fixes how owner
 * and argument are cast: 0 QualityAdapter+holder, 1 StudioVideoAdapter+holder, 2 View+DialogController
 * (view first), 3 PreviewOptionDialog+View, 4 CameraDialog+View.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Final and set only by the constructors, so each listener instance always takes the same
     * branch of onClick.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ItemClickListener(QualityAdapter qualityAdapter, ItemViewHolder itemViewHolder) {
        this.owner = qualityAdapter;
        this.argument = itemViewHolder;
        this.kind = 0;
    }

    public ItemClickListener(StudioVideoAdapter studioVideoAdapter, ItemViewHolder itemViewHolder) {
        this.owner = studioVideoAdapter;
        this.argument = itemViewHolder;
        this.kind = 1;
    }

    public ItemClickListener(PreviewOptionDialog previewOptionDialog, View view) {
        this.owner = previewOptionDialog;
        this.argument = view;
        this.kind = 3;
    }

    public ItemClickListener(View view, DialogController dialogController) {
        this.owner = view;
        this.argument = dialogController;
        this.kind = 2;
    }

    public ItemClickListener(CameraDialog cameraDialog, View view) {
        this.owner = cameraDialog;
        this.argument = view;
        this.kind = 4;
    }

    @Override
    public void onClick(View view) {
        // Used only by kind 2. It starts at 1, meaning "input empty", and is cleared to 0 once the
        // text has any characters.
        int inputEmpty = 1;
        switch (this.kind) {
            case 0:
                QualityAdapter qualityAdapter = (QualityAdapter) this.owner;
                ItemViewHolder holder = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(qualityAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Context context = qualityAdapter.context;
                Intrinsics.checkNotNullParameter(context, "context");
                // Mode 0 is Context.MODE_PRIVATE. A missing "pref_is_pro" key reads as false, so
                // the user counts as not pro.
                SharedPreferences prefs = context.getSharedPreferences("video_maker_preference", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
                boolean isPro = prefs.getBoolean("pref_is_pro", false);
                Object videoQuality = qualityAdapter.items.get(holder.getAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(videoQuality, "mItemList[holder.adapterPosition]");
                // For a non-pro user, quality id 6 still invokes the callback with that row's
                // item. The selection does not move and no rows are redrawn.
                if (((VideoQuality) videoQuality).id == 6 && !isPro) {
                    Function1 onQualitySelected = qualityAdapter.onQualitySelected;
                    Object lockedQuality = qualityAdapter.items.get(holder.getAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(lockedQuality, "mItemList[holder.adapterPosition]");
                    onQualitySelected.invoke(lockedQuality);
                    return;
                }
                // The old index is saved before it is overwritten so that both rows rebind. For
                // example, moving from 2 to 4 redraws rows 2 and 4. Clicking the row that is
                // already selected notifies it twice.
                int previous = qualityAdapter.selectedPosition;
                qualityAdapter.selectedPosition = holder.getAdapterPosition();
                qualityAdapter.notifyItemChanged(previous);
                qualityAdapter.notifyItemChanged(qualityAdapter.selectedPosition);
                Function1 onQualitySelected = qualityAdapter.onQualitySelected;
                Object selectedQuality = qualityAdapter.items.get(holder.getAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(selectedQuality, "mItemList[holder.adapterPosition]");
                onQualitySelected.invoke(selectedQuality);
                return;
            case 1:
                StudioVideoAdapter studioAdapter = (StudioVideoAdapter) this.owner;
                ItemViewHolder menuHolder = (ItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(studioAdapter, "this$0");
                Intrinsics.checkNotNullParameter(menuHolder, "$holder");
                Function1 onMenuClick = studioAdapter.onMenuClick;
                // With no menu callback set, the click does nothing.
                if (onMenuClick != null) {
                    Object video = studioAdapter.items.get(menuHolder.getAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(video, "mItemList[holder.adapterPosition]");
                    onMenuClick.invoke(video);
                    return;
                }
                return;
            case 2:
                View dialogView = (View) this.owner;
                DialogController dialogController = (DialogController) this.argument;
                Intrinsics.checkNotNullParameter(dialogController, "this$0");
                CharSequence text = ((EditText) dialogView.findViewById(R.id.edit_input)).getText();
                Intrinsics.checkNotNullExpressionValue(text, "text");
                // Any character counts as input, so text made only of spaces passes this check.
                if (text.length() != 0) {
                    inputEmpty = 0;
                }
                // Empty input shows a toast and closes the dialog without invoking the callback.
                if (inputEmpty != 0) {
                    Toast.makeText(dialogController.context, dialogController.context.getString(R.string.text_please_input_again), Toast.LENGTH_SHORT).show();
                    dialogController.dismissDialog();
                    return;
                }
                // The callback receives the text before the dialog is dismissed.
                dialogController.callback.invoke(text.toString());
                dialogController.dismissDialog();
                return;
            case 3:
                PreviewOptionDialog previewDialog = (PreviewOptionDialog) this.owner;
                View previewView = (View) this.argument;
                Intrinsics.checkNotNullParameter(previewDialog, "this$0");
                // The flag is set first, so updateRadioIcons sees the new state when it redraws
                // from the clicked view.
                previewDialog.enabled = true;
                Intrinsics.checkNotNullExpressionValue(previewView, "view");
                previewDialog.updateRadioIcons(previewView);
                return;
            default:
                CameraDialog cameraDialog = (CameraDialog) this.owner;
                View cameraView = (View) this.argument;
                Intrinsics.checkNotNullParameter(cameraDialog, "this$0");
                // Sets the option to 1 before redrawing the option views from the clicked view.
                cameraDialog.selectedOption = 1;
                Intrinsics.checkNotNullExpressionValue(cameraView, "view");
                cameraDialog.updateOptionViews(cameraView);
                return;
        }
    }
}
