/*
 * Keeps at most one progress dialog in a static field for the whole process: showProgress first
 * takes down any previous one, then shows a new spinner bound to the given activity. hideProgress
 * can be called any number of times.
 */
package com.video.backgroundvideorecorder.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The spinner shown while a purchase sheet opens; the billing manager's callback takes it down
 * when the flow ends. Back cancels it.
 */
public final class PurchaseProgress {
    private static Dialog dialog;

    private PurchaseProgress() {
    }

    public static void showProgress(Activity activity) {
        hideProgress(activity);
        Dialog progress = new Dialog(activity);
        progress.setContentView(new ProgressBar(activity));
        // When back cancels it, dialog still points at it until the next hide or show, which finds
        // it not showing and only drops the reference.
        progress.setCancelable(true);
        progress.show();
        dialog = progress;
    }

    public static void hideProgress(Activity activity) {
        Dialog progress = dialog;
        // Cleared before dismissing, so a second call never dismisses the same dialog twice.
        dialog = null;
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (IllegalArgumentException e) {
                // Its window went with a destroyed screen.
            }
        }
    }
}
