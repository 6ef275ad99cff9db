/*
 * Runnable for the premium screen with two behaviours picked by type. Type 0 is an auto-scroll
 * loop: each run moves the rvPremium list one pixel sideways and posts the activity's
 * premiumRunnable on mainHandler after 10 ms. It stops once the activity is finishing or
 * destroyed. Type 1 and every other type show the purchase-not-found toast, but only when
 * billingEventCount equals 2.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumRunnable implements Runnable {
    public final PremiumActivity activity;

    public final int type;

    public PremiumRunnable(final PremiumActivity premiumActivity,  int type) {
        this.type = type;
        this.activity = premiumActivity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                PremiumActivity premiumActivity = this.activity;
                Intrinsics.checkNotNullParameter(premiumActivity, "this$0");
                // Checked before touching views; returning here without a post is what ends the
                // loop once the screen is going away.
                if (premiumActivity.isFinishing() || premiumActivity.isDestroyed()) {
                    return;
                }

                ((RecyclerView) premiumActivity.findCachedView(R.id.rvPremium)).scrollBy(1, 0);
                Handler handler = premiumActivity.mainHandler;
                // Without a main handler the list scrolls once and the loop does not continue.
                if (handler != null) {
                    handler.postDelayed(premiumActivity.premiumRunnable, 10L);
                }

                break;
            case 1:
                PremiumActivity premiumActivity8 = this.activity;
                Intrinsics.checkNotNullParameter(premiumActivity8, "this$0");
                // Only the second purchase-query answer shows a message; other counts do nothing.
                if (premiumActivity8.billingEventCount == 2) {
                    Toast.makeText(premiumActivity8, premiumActivity8.getString(R.string.msg_purchase_not_found), Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                PremiumActivity defaultActivity = this.activity;
                Intrinsics.checkNotNullParameter(defaultActivity, "this$0");
                // Same condition and toast as type 1.
                if (defaultActivity.billingEventCount == 2) {
                    Toast.makeText(defaultActivity, defaultActivity.getString(R.string.msg_purchase_not_found), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
