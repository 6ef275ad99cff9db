/*
 * Two steps chained through lambdas. invoke opens the minutes dialog with CustomMinutes as its
 * answer handler. CustomMinutes passes the answer through the picker's usual choose rule before it
 * touches the list.
 */
package app.quality;

import app.media.DurationAdapter;
import app.rating.LimitMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import model.DurationOption;

/**
 * Tap on the custom row of the duration list: asks for a number of minutes in the duration input
 * dialog (DialogController type 1) and hands the answer to the picker as a custom option.
 */
public final class DurationDismissCallback extends Lambda implements Function0 {
    public final DurationPicker picker;

    public DurationDismissCallback(DurationPicker picker) {
        super(0);
        this.picker = picker;
    }

    @Override
    public Object invoke() {
        DialogController input = new DialogController(picker.context, new CustomMinutes(picker), 1);
        input.buildDialog();
        input.showDialog();
        return Unit.INSTANCE;
    }

    /**
     * Receives the minutes typed in the input dialog. An allowed custom time is shown in the custom
     * row, which stays last, and that row becomes the checked one.
     */
    public static final class CustomMinutes extends Lambda implements Function1 {
        public final DurationPicker picker;

        public CustomMinutes(DurationPicker picker) {
            super(1);
            this.picker = picker;
        }

        @Override
        public Object invoke(Object minutes) {
            // The typed minutes become a new CUSTOM option, so the pro rule applies: for a free
            // user, 10 minutes is selected and 30 is kept pending.
            DurationOption option = new DurationOption(((Number) minutes).intValue(), LimitMode.CUSTOM, false);
            picker.choose(option);
            DurationAdapter adapter = picker.adapter;
            // Identity check: the list is updated only when choose made this exact option the
            // selection, and only once the adapter exists.
            if (picker.selectedOption == option && adapter != null) {
                int last = adapter.getItemCount() - 1;
                // The last row's own option receives the minutes, so the list needs at least one
                // row here.
                adapter.items.get(last).minutes = option.minutes;
                adapter.selectedPosition = last;
                adapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        }
    }
}
