/*
 * Builds the discount offer as an AlertDialog with the price formatted into its message and two
 * callbacks. A one-element flag array is shared by the positive button and the dismiss listener,
 * so a purchase through Continue does not also run onDismiss.
 */
package dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The offer shown when a free user backs out of the premium screen: the month plan at its price.
 * Accepting runs onAccept (the purchase); closing it any other way runs onDismiss.
 */
public final class DiscountDialog {
    public final AlertDialog dialog;

    public DiscountDialog(Activity activity, String price, Function0<Unit> onDismiss, Function0<Unit> onAccept) {
        // A one-element array so the lambdas can write it; nothing here sets it back to false.
        final boolean[] accepted = {false};
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.text_discount_title)
                .setMessage(activity.getString(R.string.text_discount_message, price))
                .setPositiveButton(R.string.text_continue, (d, which) -> {
                    // Set before onAccept runs, because the button click also dismisses the dialog
                    // and the dismiss listener reads this flag to skip onDismiss.
                    accepted[0] = true;
                    onAccept.invoke();
                })
                .setNegativeButton(R.string.text_no_thanks, null)
                .create();
        // Runs on every close: back key, outside tap, No thanks, and also after Continue.
        dialog.setOnDismissListener(d -> {
            if (!accepted[0]) {
                onDismiss.invoke();
            }
        });
    }
}
