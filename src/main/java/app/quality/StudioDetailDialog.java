/*
 * A bottom sheet offering six actions on a studio item. It inflates dialog_detail_studio and
 * registers itself as the click listener of every action row. A tap calls the matching
 * StudioActions method and then dismisses the sheet.
 */
package app.quality;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.internal.Intrinsics;

public final class StudioDetailDialog extends BottomSheetDialog implements View.OnClickListener {
    /**
     * Supplied by the caller; it is called once for each tap on an action row.
     */
    public final StudioActions actions;

    public interface StudioActions {
        void compressVideo();

        void delete();

        void detail();

        void openWith();

        void share();

        void trimVideo();
    }

    public StudioDetailDialog(Context context, StudioActions studioActions) {
        super(context);
        this.actions = studioActions;
        // Inflated with no parent and set as the sheet's content after all six rows are wired.
        View view = getLayoutInflater().inflate(R.layout.dialog_detail_studio, null);
        ((LinearLayout) view.findViewById(R.id.btn_open_with)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.btn_delete)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.btn_share)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.btn_detail)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.btn_trim_video)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.btn_compress_video)).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Dispatches on the tapped view's id. Each case calls its action before dismiss, so the
        // action runs while the sheet is still showing. An id outside the six leaves the sheet
        // open.
        switch (v.getId()) {
            case R.id.btn_compress_video:
                this.actions.compressVideo();
                dismiss();
                return;
            case R.id.btn_delete:
                this.actions.delete();
                dismiss();
                return;
            case R.id.btn_detail:
                this.actions.detail();
                dismiss();
                return;
            case R.id.btn_open_with:
                this.actions.openWith();
                dismiss();
                return;
            case R.id.btn_share:
                this.actions.share();
                dismiss();
                return;
            case R.id.btn_trim_video:
                this.actions.trimVideo();
                dismiss();
                return;
            default:
                return;
        }
    }
}
