/*
 * Handles taps on the usefulness dialog's buttons and keeps rating state in the private
 * "video_maker_preference" store that RatePrompt and RatePrefsDismissListener read. Mode 0 moves
 * the user on to a second dialog with Rate and Later buttons, while other modes record a decline
 * and open an email chooser. The dialog to close is read from a shared Ref.ObjectRef at click
 * time, so its creator can fill it after building this listener.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.video.videorecord.backgroundvideorecorder.R;

import app.media.OptionClickListener;

import kotlin.jvm.internal.Ref;

/**
 * Mode 0 is the Yes button of the usefulness dialog. Any other mode records a decline, opens a
 * feedback email chooser and closes the dialog in alertDialog.element.
 */
public final class AlertClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;
    /**
     * Holder shared with the code that builds the dialog; its element may still be null when this
     * listener is created.
     */
    public final Ref.ObjectRef alertDialog;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SharedPreferences pref = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                // Written before the old dialog is dismissed below. The new dialog's dismiss
                // listener clears it again if pref_is_rated is still false.
                pref.edit().putBoolean("com.editor.video.photoslideshow.videomaker.pref_go_ask_rate", true).apply();
                Ref.ObjectRef rateDialog = new Ref.ObjectRef<>();
                View rateView = LayoutInflater.from(context).inflate(R.layout.dialog_ask_rate, null);
                ((TextView)rateView.findViewById(R.id.textMsg)).setText(context.getString(R.string.msg_ask_rate) + " " + context.getString(R.string.title_rate));
                ((TextView)rateView.findViewById(R.id.btn_rate)).setOnClickListener(new OptionClickListener(context, rateDialog));
                ((TextView)rateView.findViewById(R.id.btn_later)).setOnClickListener(new DismissDialogClickListener(rateDialog, 0));
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(rateView);
                // Mode 1: closing the rate dialog while pref_is_rated is false records a decline
                // and clears go_ask_rate.
                builder.setOnDismissListener(new RatePrefsDismissListener(context, 1));
                Dialog dialog = builder.create();
                // Stored before show so that the Later button's listener finds the dialog; that
                // listener does nothing if the element is null.
                rateDialog.element = dialog;
                dialog.show();
                // The old dialog closes only after the new one is showing. Closing it fires its
                // own dismiss listener, which now sees go_ask_rate as true. A null element is skipped.
                AlertDialog previous = (AlertDialog)alertDialog.element;
                if (previous != null) {
                    previous.dismiss();
                }
                return;
            }
            default: {
                SharedPreferences ratedPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                // These three writes make showUsefulDialog skip the prompt: with pref_is_rated
                // false, the declined flag true and a count of 0, its test clickNo && count < 3
                // holds until the stored count reaches 3.
                ratedPrefs.edit().putBoolean("pref_is_rated", false).apply();
                SharedPreferences starPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                starPrefs.edit().putBoolean("com.editor.video.photoslideshow.videomaker.pref_click_no_give_5_star", true).apply();
                SharedPreferences countPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                countPrefs.edit().putInt("com.editor.video.photoslideshow.videomaker.pref_count_time_create_video", 0).apply();

                // A failed chooser launch is only logged, so the dialog below is still dismissed.
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "feedback@mail.example", null));
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.feed_back));
                    context.startActivity(Intent.createChooser(intent, "Send email..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AlertDialog previous = (AlertDialog)alertDialog.element;
                if (previous != null) {
                    previous.dismiss();
                }
                return;
            }
        }
    }

    public AlertClickListener(Context context, Ref.ObjectRef alertDialog, int mode) {
        this.mode = mode;
        this.context = context;
        this.alertDialog = alertDialog;
    }
}
