/*
 * Handles the OK and Cancel taps of QualityDialog. OK saves the id of the dialog's selectedQuality
 * under pref_video_quality and passes that quality to onQualitySelected. Both modes then dismiss
 * the dialog if it exists.
 */
package app.quality;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import android.app.Dialog;
import model.VideoQuality;
import kotlin.jvm.internal.Intrinsics;

public final class QualityOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final QualityDialog owner;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                QualityDialog this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                VideoQuality videoQuality = this$0.selectedQuality;
                // With nothing selected, OK saves nothing and calls no callback but still closes
                // the dialog. A quality parked by PremiumCheckAction as pendingQuality does not
                // count, so after such a choice OK keeps the earlier selection.
                if (videoQuality != null) {
                    Context context = this$0.context;
                    int qualityId = videoQuality.id;
                    Intrinsics.checkNotNullParameter(context, "context");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("video_maker_preference", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
                    // Saved before the callback runs, so the callback can already read the new id
                    // from these preferences.
                    sharedPreferences.edit().putInt("pref_video_quality", qualityId).apply();
                    this$0.onQualitySelected.invoke(this$0.selectedQuality);
                }
                Dialog dialog = this$0.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            default:
                QualityDialog outer = this.owner;
                Intrinsics.checkNotNullParameter(outer, "this$0");
                Dialog dialog2 = outer.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                return;
        }
    }

    public QualityOptionClickListener(QualityDialog qualityDialog, int mode) {
        this.mode = mode;
        this.owner = qualityDialog;
    }
}
