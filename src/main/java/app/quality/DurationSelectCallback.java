/*
 * Adapts the list's Function1 row callback to DurationPicker.choose. The nested GoPremium adapts
 * the prompt button to starting PremiumActivity from the context it was given.
 */
package app.quality;

import android.content.Context;
import android.content.Intent;

import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import model.DurationOption;

/**
 * Row callback of the duration list: the tapped option goes to the picker, which selects it or,
 * for a pro-only option without pro, keeps it pending behind the upgrade prompt.
 */
public final class DurationSelectCallback extends Lambda implements Function1 {
    public final DurationPicker picker;

    public DurationSelectCallback(DurationPicker picker) {
        super(1);
        this.picker = picker;
    }

    @Override
    public Object invoke(Object option) {
        // The argument must be a DurationOption; anything else fails the cast.
        picker.choose((DurationOption) option);
        return Unit.INSTANCE;
    }

    /**
     * "Go premium" button of the upgrade prompt: opens the premium screen.
     */
    public static final class GoPremium extends Lambda implements Function1 {
        public final Context context;

        public GoPremium(Context context) {
            super(1);
            this.context = context;
        }

        @Override
        public Object invoke(Object obj) {
            // Any argument leads to the same start of PremiumActivity from the stored context.
            context.startActivity(new Intent(context, PremiumActivity.class));
            return Unit.INSTANCE;
        }
    }
}
