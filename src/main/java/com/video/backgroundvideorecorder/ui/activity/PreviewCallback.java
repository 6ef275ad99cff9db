/*
 * Function1 passed by SettingActivity.onClick to the preview PreviewOptionDialog, holding the
 * clicked row. When invoked with the chosen Boolean it sets that row's text_show_preview label to
 * the on or off string. It only relabels the row and writes no preference itself.
 */
package com.video.backgroundvideorecorder.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreviewCallback extends Lambda implements Function1 {
    /**
     * The clicked settings row that contains the text_show_preview TextView.
     */
    public final View row;
    public final SettingActivity activity;

    @Override
    public Object invoke(Object enabled) {
        // enabled must be a non-null Boolean, or unboxing throws.
        if (((Boolean) enabled).booleanValue()) {
            ((TextView) row.findViewById(R.id.text_show_preview)).setText(activity.getString(R.string.text_on));
        } else {
            ((TextView) row.findViewById(R.id.text_show_preview)).setText(activity.getString(R.string.text_off));
        }
        return Unit.INSTANCE;
    }

    public PreviewCallback(View row, SettingActivity settingActivity) {
        // Arity 1 for the Kotlin Lambda base, matching the single argument invoke takes.
        super(1);
        this.row = row;
        this.activity = settingActivity;
    }
}
