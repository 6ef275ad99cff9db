/*
 * Decides from stored rating state whether to show the usefulness dialog, reports that choice
 * through ResultCallback, and builds the dialog with its Yes, No and dismiss handlers. The dialog
 * is stored in a Ref.ObjectRef shared with the button listeners so they can close it.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.video.videorecord.backgroundvideorecorder.R;

import app.media.ActionClickListener;

import kotlin.jvm.internal.Ref;

public final class RatePrompt {
    public interface ResultCallback {
        void onResult(boolean isLike);
    }

    public static final void showUsefulDialog(Context context, final RatePrompt.ResultCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
        boolean isRated = preferences.getBoolean("pref_is_rated", false);
        boolean clickNoGiveFiveStar = preferences.getBoolean("com.editor.video.photoslideshow.videomaker.pref_click_no_give_5_star", false);
        int countTimeCreateVideo = preferences.getInt("com.editor.video.photoslideshow.videomaker.pref_count_time_create_video", 0);
        // Skip when rated without a decline, or when declined with fewer than 3 counted creations.
        // Example: is_rated false, declined true and count 2 give false; with count 3 both halves
        // are false and the dialog shows.
        if ((isRated && !clickNoGiveFiveStar) || (clickNoGiveFiveStar && countTimeCreateVideo < 3)) {
            callback.onResult(false);
        } else {
            // The callback runs synchronously with true, before the dialog is built or shown.
            callback.onResult(true);
            Ref.ObjectRef alertDialog = new Ref.ObjectRef<>();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_ask_useful, null);
            ((TextView)view.findViewById(R.id.btn_yes)).setOnClickListener(new AlertClickListener(context, alertDialog, 0));
            ((TextView)view.findViewById(R.id.btn_no)).setOnClickListener(new ActionClickListener(context, alertDialog));
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setOnDismissListener(new RatePrefsDismissListener(context, 0));
            Dialog dialog = builder.create();
            // Stored before show, so button taps find the dialog in the holder.
            alertDialog.element = dialog;
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            ((AlertDialog)alertDialog.element).show();
        }
    }
}
