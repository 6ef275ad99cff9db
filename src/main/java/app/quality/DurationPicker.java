/*
 * Holds the picker's state for its adapter, dialog and callbacks. choose is the one place that
 * decides whether an option is selected or held back.
 */
package app.quality;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.media.DurationAdapter;
import app.rating.LimitMode;

import kotlin.jvm.functions.Function1;

import model.DurationOption;

/**
 * State of the recording-duration picker. SettingActivity builds its list and dialog.
 * selectedOption is what Save reports; pendingOption holds a pro-only choice made without pro,
 * which the "key_update_pro" receiver turns into the selection after a purchase.
 */
public final class DurationPicker {
    public final Context context;
    public final Function1 callback;
    public DurationOption selectedOption;
    public DurationOption pendingOption;
    public DurationAdapter adapter;
    public AlertDialog dialog;

    public DurationPicker(Context context, Function1 callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * True for a user without pro and an option longer than the free 15 minutes or unlimited.
     */
    public boolean needsPro(DurationOption option) {
        boolean isPro = context.getSharedPreferences("video_maker_preference", 0).getBoolean("pref_is_pro", false);
        // For a free user, 15 minutes is allowed, 16 needs pro, and UNLIMITED needs pro at any
        // minute count; a pro user never needs it.
        return !isPro && (option.minutes > 15 || option.limitMode == LimitMode.UNLIMITED);
    }

    /**
     * Keeps a pro-only choice as pending and shows the upgrade prompt, whose button opens the
     * premium screen; any other choice becomes the selection.
     */
    public void choose(DurationOption option) {
        if (needsPro(option)) {
            // Each pro-only choice replaces the earlier pending one, and selectedOption keeps its
            // value.
            pendingOption = option;
            new DialogController(context, new DurationSelectCallback.GoPremium(context), 0).showDialog();
        } else {
            // A free choice leaves pendingOption as it was.
            selectedOption = option;
        }
    }

    public void dismiss() {
        // dialog stays null until it is assigned.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
