/*
 * Builds an AlertDialog around dialog_select_camera in the constructor and keeps both the choice
 * and the dialog in public fields. The two row listeners and the two ConfirmClickListener modes
 * all receive this object, and the row listeners also receive the inflated view.
 */
package app.quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.media.ItemClickListener;
import app.media.OptionClickListener;

import com.video.backgroundvideorecorder.ui.activity.SettingActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.functions.Function1;

/**
 * Back/front camera picker. selectedOption starts at the stored camera (0 back, 1 front); the rows
 * only move it, and OK hands it to the callback (ConfirmClickListener mode 0) and closes.
 */
public final class CameraDialog {
    public final Context context;
    public final Function1 callback;
    public int selectedOption;
    public AlertDialog dialog;

    public CameraDialog(Context context, int camera, Function1 callback) {
        this.context = context;
        this.callback = callback;
        this.selectedOption = camera;
        // Inflated with no parent; the AlertDialog supplies the container through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_camera, null, false);
        // Drawn once before any listener is attached, so the stored camera shows as checked when
        // the dialog opens.
        updateOptionViews(view);
        ((LinearLayout) view.findViewById(R.id.layout_back_camera)).setOnClickListener(new OptionClickListener(this, view));
        ((LinearLayout) view.findViewById(R.id.layout_front_camera)).setOnClickListener(new ItemClickListener(this, view));
        ((TextView) view.findViewById(R.id.tv_ok)).setOnClickListener(new ConfirmClickListener(this, 0));
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new ConfirmClickListener(this, 1));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // create() builds the dialog without showing it; dialog is assigned last, after every
        // listener is in place.
        this.dialog = builder.create();
    }

    /**
     * Marks the row of selectedOption checked and the other unchecked; any value but BACK_CAMERA is
     * front.
     */
    public void updateOptionViews(View view) {
        // Each branch sets both images, so exactly one row shows the checked image after every
        // call.
        if (this.selectedOption == SettingActivity.BACK_CAMERA) {
            ((ImageView) view.findViewById(R.id.iv_back_camera)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            ((ImageView) view.findViewById(R.id.iv_front_camera)).setImageResource(R.drawable.ic_pro_unchecked);
        } else {
            ((ImageView) view.findViewById(R.id.iv_front_camera)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
            ((ImageView) view.findViewById(R.id.iv_back_camera)).setImageResource(R.drawable.ic_pro_unchecked);
        }
    }
}
