/*
 * Holds the activity only to reach its UI thread and its progress.
 */
package app.core;

import android.app.Activity;

import app.ads.task.d_2;

import com.video.backgroundvideorecorder.ui.adapter.PurchaseProgress;

/**
 * Given to a premium screen's BillingManager: told each time a purchase flow ends, bought or not,
 * it takes down the progress shown while the purchase sheet opened.
 */
public final class PurchaseFlowCallback {
    public final Activity activity;

    public PurchaseFlowCallback(Activity activity) {
        this.activity = activity;
    }

    public void onPurchaseFlowEnded(d_2 billingResult) {
        // runOnUiThread lets this call come from any thread; on the UI thread it runs at once.
        activity.runOnUiThread(() -> PurchaseProgress.hideProgress(activity));
    }
}
