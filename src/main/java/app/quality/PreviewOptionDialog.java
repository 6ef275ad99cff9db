/*
 * Builds a two-choice on/off AlertDialog in one of two forms chosen by type: 0 asks about showing
 * a preview, and any other value asks about recording audio. The constructor stores context,
 * callback and the starting enabled flag and builds the dialog at once. updateRadioIcons marks the
 * row that matches enabled, and the row listeners get this object and the view. The OK listener
 * saves enabled to preferences and passes it to callback. The static computeRotationMatrix uses
 * none of this state.
 */
package app.quality;

import android.app.Dialog;
import android.content.Context;
import android.opengl.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import app.media.ActionClickListener;
import app.media.ItemClickListener;
import app.media.OptionClickListener;

import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewOptionDialog {
    /**
     * Declared as Object so the no-argument constructor can store a float array here; the dialog
     * paths cast it to Function1.
     */
    public final Object callback;
    /**
     * Holds a Context for the dialog constructors and a float[16] for the no-argument one; the
     * dialog paths cast it to Context.
     */
    public final Object context;
    /**
     * The current on/off choice: updateRadioIcons draws it, and the OK listeners save and report
     * it.
     */
    public boolean enabled;
    /**
     * Holds the AlertDialog after buildDialog, or a MutableLiveData from the no-argument
     * constructor. Show and dismiss cast it to AlertDialog and skip null.
     */
    public Object dialog = null;
    public final int type;

    public PreviewOptionDialog(Context context, boolean enabled, Function1 callback, int type) {
        this.type = type;
        // Both branches perform the same three stores and buildDialog; type alone later picks the
        // layout.
        if (type != 1) {
            this.context = context;
            this.callback = callback;
            this.enabled = enabled;
            buildDialog();
            return;
        }
        this.context = context;
        this.callback = callback;
        this.enabled = enabled;
        buildDialog();
    }

    /**
     * Fills outMatrix, a 4x4 column-major OpenGL matrix, with a rotation in the x-z plane that
     * leaves y unchanged. It uses only entries 8 and 10 of vector, divided by their combined
     * length. Example: vector[8] = 3 and vector[10] = 4 give length 5, so entries 0 and 10 become
     * 0.8, entry 2 becomes 0.6 and entry 8 becomes -0.6. If both inputs are 0, the four entries
     * become NaN. outMatrix needs 16 elements and vector at least 11.
     */
    public static void computeRotationMatrix(float[] outMatrix, float[] vector) {
        // Identity first, so every entry not written below keeps its identity value.
        Matrix.setIdentityM(outMatrix, 0);
        float sqrt = (float) Math.sqrt((vector[8] * vector[8]) + (vector[10] * vector[10]));
        outMatrix[0] = vector[10] / sqrt;
        outMatrix[2] = vector[8] / sqrt;
        outMatrix[8] = (-vector[8]) / sqrt;
        outMatrix[10] = vector[10] / sqrt;
    }

    public void dismissDialog() {
        switch (this.type) {
            case 0:
                Dialog current = (AlertDialog) this.dialog;
                if (current != null) {
                    current.dismiss();
                    return;
                }
                return;
            default:
                Dialog current2 = (AlertDialog) this.dialog;
                if (current2 != null) {
                    current2.dismiss();
                    return;
                }
                return;
        }
    }

    public void buildDialog() {
        switch (this.type) {
            case 0:
                // Type 0 inflates the preview form. The icons are drawn from enabled before any
                // tap, and the on row, off row, OK and Cancel each get their own listener.
                View previewView = LayoutInflater.from((Context) this.context).inflate(R.layout.dialog_show_preview, null, false);
                Intrinsics.checkNotNullExpressionValue(previewView, "view");
                updateRadioIcons(previewView);
                LinearLayout turnOnRow = (LinearLayout) previewView.findViewById(R.id.layout_turn_on);
                turnOnRow.setOnClickListener(new ActionClickListener(this, previewView));
                LinearLayout turnOffRow = (LinearLayout) previewView.findViewById(R.id.layout_turn_off);
                turnOffRow.setOnClickListener(new OptionClickListener(this, previewView));
                ((TextView) previewView.findViewById(R.id.tv_ok)).setOnClickListener(new PreviewOptionClickListener(this, 0));
                ((TextView) previewView.findViewById(R.id.tv_cancel)).setOnClickListener(new PreviewOptionClickListener(this, 1));
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) this.context);
                builder.setView(previewView);
                this.dialog = builder.create();
                return;
            default:
                // Any type other than 0 lands here and inflates the record-audio form, including
                // the 2 set by the no-argument constructor.
                View audioView = LayoutInflater.from((Context) this.context).inflate(R.layout.dialog_record_audio, null, false);
                Intrinsics.checkNotNullExpressionValue(audioView, "view");
                updateRadioIcons(audioView);
                LinearLayout recordOnRow = (LinearLayout) audioView.findViewById(R.id.layout_on_record);
                recordOnRow.setOnClickListener(new ItemClickListener(this, audioView));
                LinearLayout recordOffRow = (LinearLayout) audioView.findViewById(R.id.layout_off_record);
                recordOffRow.setOnClickListener(new ActionClickListener(this, audioView, null));
                ((TextView) audioView.findViewById(R.id.tv_ok)).setOnClickListener(new AudioOptionClickListener(this, 0));
                ((TextView) audioView.findViewById(R.id.tv_cancel)).setOnClickListener(new AudioOptionClickListener(this, 1));
                AlertDialog.Builder builder2 = new AlertDialog.Builder((Context) this.context);
                builder2.setView(audioView);
                this.dialog = builder2.create();
                return;
        }
    }

    public void showDialog() {
        switch (this.type) {
            case 0:
                Dialog current = (AlertDialog) this.dialog;
                if (current != null) {
                    current.show();
                    return;
                }
                return;
            default:
                Dialog current2 = (AlertDialog) this.dialog;
                if (current2 != null) {
                    current2.show();
                    return;
                }
                return;
        }
    }

    /**
     * Both forms use the same ids. When enabled is true, iv_on gets the checked radio icon and
     * iv_off the unchecked one; when false, the two swap. The view must be one inflated from
     * either form.
     */
    public void updateRadioIcons(View view) {
        switch (this.type) {
            case 0:
                if (this.enabled) {
                    ((ImageView) view.findViewById(R.id.iv_on)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
                    ((ImageView) view.findViewById(R.id.iv_off)).setImageResource(R.drawable.ic_pro_unchecked);
                    return;
                } else {
                    ((ImageView) view.findViewById(R.id.iv_off)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
                    ((ImageView) view.findViewById(R.id.iv_on)).setImageResource(R.drawable.ic_pro_unchecked);
                    return;
                }
            default:
                if (this.enabled) {
                    ((ImageView) view.findViewById(R.id.iv_on)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
                    ((ImageView) view.findViewById(R.id.iv_off)).setImageResource(R.drawable.ic_pro_unchecked);
                    return;
                } else {
                    ((ImageView) view.findViewById(R.id.iv_off)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
                    ((ImageView) view.findViewById(R.id.iv_on)).setImageResource(R.drawable.ic_pro_unchecked);
                    return;
                }
        }
    }

    /**
     * Holds two 16-element float arrays and a MutableLiveData instead of a context and a dialog.
     * The Context and AlertDialog casts in the other methods do not hold here, so this instance
     * must not build, show or dismiss a dialog.
     */
    public PreviewOptionDialog() {
        this.type = 2;
        this.context = new float[16];
        this.callback = new float[16];
        this.dialog = new MutableLiveData<>();
    }
}
