/*
 * One class serves both buttons, told apart by the mode passed at construction.
 */
package app.quality;

import android.view.View;

/**
 * Save and cancel of the duration picker. Mode 0 reports the selected option, if any, and closes;
 * any other mode only closes.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final DurationPicker picker;
    public final int mode;

    public DialogButtonListener(DurationPicker picker, int mode) {
        this.picker = picker;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Save with nothing selected closes without calling the callback.
        if (mode == 0 && picker.selectedOption != null) {
            picker.callback.invoke(picker.selectedOption);
        }
        // dismiss does nothing while the picker has no dialog.
        picker.dismiss();
    }
}
