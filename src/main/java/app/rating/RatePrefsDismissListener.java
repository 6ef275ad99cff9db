/*
 * Runs when a rating dialog closes and records a decline unless the user took the path that the
 * mode expects. Mode 0 serves the usefulness dialog and checks go_ask_rate, which the Yes button
 * sets. Mode 1 serves the rate dialog and checks pref_is_rated. A recorded decline makes
 * RatePrompt.showUsefulDialog skip the prompt until the stored creation count reaches 3.
 */
package app.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RatePrefsDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Set once at construction; it selects which flag guards the decline writes.
     */
    public final int mode;
    public final Context context;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                SharedPreferences prefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                // False means Yes was not tapped, so this close counts as a decline: is_rated is
                // set false, the declined flag true, and the count is reset to 0.
                if (!prefs.getBoolean("com.editor.video.photoslideshow.videomaker.pref_go_ask_rate", false)) {
                    SharedPreferences ratedPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    ratedPrefs.edit().putBoolean("pref_is_rated", false).apply();
                    SharedPreferences starPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    starPrefs.edit().putBoolean("com.editor.video.photoslideshow.videomaker.pref_click_no_give_5_star", true).apply();
                    SharedPreferences countPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    countPrefs.edit().putInt("com.editor.video.photoslideshow.videomaker.pref_count_time_create_video", 0).apply();
                }

                return;
            }
            // Any mode other than 0 takes this branch.
            case 1:
            default: {
                SharedPreferences prefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                // Besides writing the decline, this resets go_ask_rate to false, so a later
                // usefulness dialog closed without Yes again records a decline.
                if (!prefs.getBoolean("pref_is_rated", false)) {
                    SharedPreferences ratedPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    ratedPrefs.edit().putBoolean("pref_is_rated", false).apply();
                    SharedPreferences starPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    starPrefs.edit().putBoolean("com.editor.video.photoslideshow.videomaker.pref_click_no_give_5_star", true).apply();
                    SharedPreferences countPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    countPrefs.edit().putInt("com.editor.video.photoslideshow.videomaker.pref_count_time_create_video", 0).apply();
                    SharedPreferences askPrefs = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    askPrefs.edit().putBoolean("com.editor.video.photoslideshow.videomaker.pref_go_ask_rate", false).apply();
                }

                return;
            }
        }
    }

    public RatePrefsDismissListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
}
