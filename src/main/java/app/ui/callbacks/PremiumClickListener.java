/*
 * Click handler for the premium screen, with the action picked by type. The restore branch
 * throttles taps using the activity's lastShownTime and then asks the BillingManager to query
 * purchases; their answers arrive through other callbacks. The close branch either starts
 * HomeActivity and finishes, or falls back to normal back navigation, depending on
 * openedFromPremiumExtra.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import billing.BillingManager;

import com.video.backgroundvideorecorder.ui.activity.HomeActivity;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 is the debounced restore button; any other type closes the premium screen.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final PremiumActivity activity;

    public final int type;

    public PremiumClickListener(final PremiumActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0:
                // Used as a boolean: 1 lets the click through and 0 drops it.
                int clickAllowed = 1;
                PremiumActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // Ignores clicks that come within 500 ms of the previous one
                boolean canShow = System.currentTimeMillis() - activity2.lastShownTime > 500L;
                if (canShow) {
                    // The timestamp moves only on accepted taps, so dropped taps do not extend the
                    // window. After an accepted tap at 0 ms, a tap at 300 ms is dropped and a tap
                    // at 600 ms passes.
                    activity2.lastShownTime = System.currentTimeMillis();
                } else clickAllowed = 0;
                if (clickAllowed != 0) {
                    // With no billing manager, an accepted click does nothing.
                    final BillingManager billingManager = activity2.billingManager;
                    // Restore: the purchase queries answer through onPurchasesQueried and onPurchaseResult.
                    if (billingManager != null) {
                        billingManager.queryPurchases();
                    }
                }
                break;
            default:
                final PremiumActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // When the flag is set, a new HomeActivity is started with
                // extra_go_home_from_splash set to true; otherwise the usual back handling runs.
                if (activity.openedFromPremiumExtra) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("extra_go_home_from_splash", true);
                    activity.startActivity(intent);
                    // Finishing after startActivity removes the premium screen from the back stack
                    // once home is shown.
                    activity.finish();
                } else {
                    activity.onBackPressed();
                }
        }
    }
}
