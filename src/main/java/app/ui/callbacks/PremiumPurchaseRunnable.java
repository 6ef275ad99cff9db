package app.ui.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.videorecord.backgroundvideorecorder.R;
import kotlin.jvm.internal.Intrinsics;


/**
 * Applies a purchase result. Type 0 and the default branch handle a restore; type 1 handles either
 * a restore toast or a new purchase.
 */
public final class PremiumPurchaseRunnable implements Runnable {
    public final boolean restored;
    public final PremiumActivity activity;

    public final int type;

    public PremiumPurchaseRunnable(final boolean bool, final PremiumActivity premiumActivity, int type) {
        this.type = type;
        this.restored = bool;
        this.activity = premiumActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                boolean restored1 = this.restored;
                final PremiumActivity activity1 = this.activity;
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                // Only a restore writes pref_is_pro here; when restored is false, nothing changes.
                if (restored1) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    final SharedPreferences sp = activity1.getSharedPreferences("video_maker_preference", 0);
                    Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    sp.edit().putBoolean("pref_is_pro", true).apply();
                    StringBuilder msg = new StringBuilder();
                    msg.append(activity1.getString(R.string.msg_purchase_restored));
                    msg.append(" ");
                    msg.append(activity1.getString(R.string.msg_purchase_successfull));
                    Toast.makeText(activity1, msg.toString(), 0).show();
                    // key_update_pro is sent after the flag is saved, so receivers reading the
                    // preference already see true.
                    activity1.sendBroadcast(new Intent("key_update_pro"));
                    activity1.finish();
                }

                break;
            case 1:
                boolean restored = this.restored;
                final PremiumActivity premiumActivity = this.activity;
                Intrinsics.checkNotNullParameter(premiumActivity, "this$0");
                // A restore in this branch only shows a toast; unlike type 0, it neither saves
                // pref_is_pro nor finishes.
                if (restored) {
                    final Toast toast5 = Toast.makeText(premiumActivity, premiumActivity.getString(R.string.msg_purchase_restored), 0);
                    toast5.show();
                } else {
                    // purchaseInProgress decides which analytics event name is logged for the
                    // purchase.
                    if (premiumActivity.purchaseInProgress) {
                        final FirebaseAnalytics instance = FirebaseAnalytics.getInstance(premiumActivity);
                        instance.eventLogger.logEvent(null, "bvr_event_premium_bought_on_back", null, false, true, null);
                    } else {
                        final FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance(premiumActivity);
                        instance2.eventLogger.logEvent(null, "bvr_event_premium_bought", null, false, true, null);
                    }
                    Toast.makeText(premiumActivity, premiumActivity.getString(R.string.msg_purchase_successfull), 0).show();
                    // This branch sends key_update_pro without writing pref_is_pro itself.
                    premiumActivity.sendBroadcast(new Intent("key_update_pro"));
                    // -1 is RESULT_OK, so the caller sees success before this screen finishes.
                    premiumActivity.setResult(-1);
                    premiumActivity.finish();
                }

                break;
            default:
                boolean restored9 = this.restored;
                final PremiumActivity activity9 = this.activity;
                Intrinsics.checkNotNullParameter(activity9, "this$0");
                // Same steps as type 0.
                if (restored9) {
                    final SharedPreferences sp6 = activity9.getSharedPreferences("video_maker_preference", 0);
                    Intrinsics.checkNotNullExpressionValue(sp6, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    sp6.edit().putBoolean("pref_is_pro", true).apply();
                    StringBuilder restoreMessage = new StringBuilder();
                    restoreMessage.append(activity9.getString(R.string.msg_purchase_restored));
                    restoreMessage.append(" ");
                    restoreMessage.append(activity9.getString(R.string.msg_purchase_successfull));
                    Toast.makeText(activity9, restoreMessage.toString(), 0).show();
                    activity9.sendBroadcast(new Intent("key_update_pro"));
                    activity9.finish();
                }
        }
    }
}
