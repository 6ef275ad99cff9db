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
 * One click listener shared by five screens. The constructor fixes type, and type fixes how first
 * and second are cast: 0 QualityAdapter+holder, 1 VideoAdapter2+holder, 2 View+DialogController
 * (view first), 3 PreviewOptionDialog+View, 4 CameraDialog+View.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public ItemClickListener(QualityAdapter qualityAdapter, ItemViewHolder itemViewHolder) {
        this.first = qualityAdapter;
        this.second = itemViewHolder;
        this.type = 0;
    }

    public ItemClickListener(VideoAdapter2 videoAdapter2, ItemViewHolder itemViewHolder) {
        this.first = videoAdapter2;
        this.second = itemViewHolder;
        this.type = 1;
    }

    public ItemClickListener(PreviewOptionDialog previewOptionDialog, View view2) {
        this.first = previewOptionDialog;
        this.second = view2;
        this.type = 3;
    }

    public ItemClickListener(View view2, DialogController dialogController) {
        this.first = view2;
        this.second = dialogController;
        this.type = 2;
    }

    public ItemClickListener(CameraDialog cameraDialog, View view2) {
        this.first = cameraDialog;
        this.second = view2;
        this.type = 4;
    }

    @Override
    public void onClick(View view) {
        // Used only by type 2. It starts at 1, meaning "input empty", and is cleared to 0 once the
        // text has any characters.
        int i = 1;
        switch (this.type) {
            case 0:
                QualityAdapter qualityAdapter = (QualityAdapter) this.first;
                ItemViewHolder holder = (ItemViewHolder) this.second;
                Intrinsics.checkNotNullParameter(qualityAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Context context = qualityAdapter.context;
                Intrinsics.checkNotNullParameter(context, "context");
                // Pro status is read from shared preferences on each click, so a change stored
                // elsewhere takes effect without rebinding.
                SharedPreferences prefs = context.getSharedPreferences("video_maker_preference", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
                boolean isPro = prefs.getBoolean("pref_is_pro", false);
                Object videoQuality = qualityAdapter.items.get(holder.getAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(videoQuality, "mItemList[holder.adapterPosition]");
                // Quality id 6 for non-pro users still fires the callback with that quality, but
                // the radio selection stays where it was.
                if (((VideoQuality) videoQuality).id == 6 && !isPro) {
                    Function1 onQualitySelected = qualityAdapter.onQualitySelected;
                    Object videoQuality2 = qualityAdapter.items.get(holder.getAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(videoQuality2, "mItemList[holder.adapterPosition]");
                    onQualitySelected.invoke(videoQuality2);
                    return;
                }
                // Both the old and new rows are refreshed so the old radio unchecks. If they are
                // the same row, it is simply redrawn twice.
                int previous = qualityAdapter.selectedPosition;
                qualityAdapter.selectedPosition = holder.getAdapterPosition();
                qualityAdapter.notifyItemChanged(previous);
                qualityAdapter.notifyItemChanged(qualityAdapter.selectedPosition);
                Function1 onQualitySelected2 = qualityAdapter.onQualitySelected;
                Object videoQuality3 = qualityAdapter.items.get(holder.getAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(videoQuality3, "mItemList[holder.adapterPosition]");
                onQualitySelected2.invoke(videoQuality3);
                return;
            case 1:
                VideoAdapter2 videoAdapter = (VideoAdapter2) this.first;
                ItemViewHolder menuHolder = (ItemViewHolder) this.second;
                Intrinsics.checkNotNullParameter(videoAdapter, "this$0");
                Intrinsics.checkNotNullParameter(menuHolder, "$holder");
                // onMenuClick may be unset. The menu tap is then ignored.
                Function1 onMenuClick = videoAdapter.onMenuClick;
                if (onMenuClick != null) {
                    Object video = videoAdapter.items.get(menuHolder.getAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(video, "mItemList[holder.adapterPosition]");
                    onMenuClick.invoke(video);
                    return;
                }
                return;
            case 2:
                View dialogView = (View) this.first;
                DialogController dialogController = (DialogController) this.second;
                Intrinsics.checkNotNullParameter(dialogController, "this$0");
                CharSequence text = ((EditText) dialogView.findViewById(R.id.edit_input)).getText();
                Intrinsics.checkNotNullExpressionValue(text, "text");
                if (text.length() != 0) {
                    i = 0;
                }
                // Empty input shows a retry toast and dismisses the dialog without calling the
                // callback.
                if (i != 0) {
                    Toast.makeText(dialogController.context, dialogController.context.getString(R.string.text_please_input_again), Toast.LENGTH_SHORT).show();
                    dialogController.dismissDialog();
                    return;
                }
                // The callback receives the text as a String before the dialog is dismissed.
                dialogController.callback.invoke(text.toString());
                dialogController.dismissDialog();
                return;
            case 3:
                PreviewOptionDialog previewDialog = (PreviewOptionDialog) this.first;
                View view2 = (View) this.second;
                Intrinsics.checkNotNullParameter(previewDialog, "this$0");
                // Marks the preview option as enabled before redrawing the radio icons from the
                // dialog view.
                previewDialog.enabled = true;
                Intrinsics.checkNotNullExpressionValue(view2, "view");
                previewDialog.updateRadioIcons(view2);
                return;
            default:
                CameraDialog cameraDialog = (CameraDialog) this.first;
                View view3 = (View) this.second;
                Intrinsics.checkNotNullParameter(cameraDialog, "this$0");
                // Selects option 1 before redrawing the option views, so the redraw reflects the
                // new choice.
                cameraDialog.selectedOption = 1;
                Intrinsics.checkNotNullExpressionValue(view3, "view");
                cameraDialog.updateOptionViews(view3);
                return;
        }
    }
}
