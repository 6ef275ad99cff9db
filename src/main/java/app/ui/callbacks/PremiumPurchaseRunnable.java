/*
 * Runnable that applies a purchase result on the premium screen; the branch is picked by type and
 * by the restored flag captured at construction. Type 0 and every type other than 1 behave the
 * same. When restored is true they store pro status in the video_maker_preference preferences,
 * show a combined restored and success toast, broadcast key_update_pro and close the screen; when
 * it is false they do nothing. Type 1 handles a fresh result: restored only shows a toast,
 * otherwise it logs an analytics event, shows a success toast, broadcasts, sets RESULT_OK and
 * finishes.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumPurchaseRunnable implements Runnable {
    /**
     * Read once in run. In type 1 it picks the restored-only toast over the full success path; in
     * the other types it gates the whole branch.
     */
    public final boolean restored;
    public final PremiumActivity activity;

    public final int type;

    public PremiumPurchaseRunnable(final boolean restored, final PremiumActivity activity, int type) {
        this.type = type;
        this.restored = restored;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                boolean restored1 = this.restored;
                final PremiumActivity activity1 = this.activity;
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                if (restored1) {
                    // Opens the app-private video_maker_preference file; apply() updates the
                    // in-memory value at once and writes to disk later.
                    final SharedPreferences preferences = activity1.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    // Fails with this message only if getSharedPreferences returned null.
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    preferences.edit().putBoolean("pref_is_pro", true).apply();
                    // The toast text is the restored string, then a space, then the success
                    // string.
                    StringBuilder message = new StringBuilder();
                    message.append(activity1.getString(R.string.msg_purchase_restored));
                    message.append(" ");
                    message.append(activity1.getString(R.string.msg_purchase_successfull));
                    Toast.makeText(activity1, message.toString(), Toast.LENGTH_SHORT).show();
                    // The broadcast goes out after the in-memory pro flag is set, so receivers in
                    // this process that read the preferences see true.
                    activity1.sendBroadcast(new Intent("key_update_pro"));
                    // No result code is set on this path, unlike type 1.
                    activity1.finish();
                }

                break;
            case 1:
                boolean restored = this.restored;
                final PremiumActivity premiumActivity = this.activity;
                Intrinsics.checkNotNullParameter(premiumActivity, "this$0");
                // Restored results in type 1 only inform the user; no broadcast, result or finish
                // happens here.
                if (restored) {
                    final Toast toast = Toast.makeText(premiumActivity, premiumActivity.getString(R.string.msg_purchase_restored), Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // purchaseInProgress only chooses which analytics event name records the
                    // purchase; the rest of the path is the same either way.
                    if (premiumActivity.purchaseInProgress) {
                        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(premiumActivity);
                        // Null parameters mean the event is logged with its name alone.
                        analytics.logEvent("bvr_event_premium_bought_on_back", null);
                    } else {
                        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(premiumActivity);
                        analytics.logEvent("bvr_event_premium_bought", null);
                    }
                    Toast.makeText(premiumActivity, premiumActivity.getString(R.string.msg_purchase_successfull), Toast.LENGTH_SHORT).show();
                    // Announces the pro change to any receivers registered for key_update_pro.
                    premiumActivity.sendBroadcast(new Intent("key_update_pro"));
                    // RESULT_OK: the caller sees success before this screen finishes.
                    premiumActivity.setResult(Activity.RESULT_OK);
                    premiumActivity.finish();
                }

                break;
            default:
                boolean restored9 = this.restored;
                final PremiumActivity activity9 = this.activity;
                Intrinsics.checkNotNullParameter(activity9, "this$0");
                // Same steps as type 0; with restored false the runnable does nothing.
                if (restored9) {
                    final SharedPreferences preferences = activity9.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    preferences.edit().putBoolean("pref_is_pro", true).apply();
                    StringBuilder message = new StringBuilder();
                    message.append(activity9.getString(R.string.msg_purchase_restored));
                    message.append(" ");
                    message.append(activity9.getString(R.string.msg_purchase_successfull));
                    Toast.makeText(activity9, message.toString(), Toast.LENGTH_SHORT).show();
                    activity9.sendBroadcast(new Intent("key_update_pro"));
                    activity9.finish();
                }
        }
    }
}
