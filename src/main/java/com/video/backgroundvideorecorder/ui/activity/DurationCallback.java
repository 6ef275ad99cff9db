/*
 * Callback handed to DurationPicker by SettingActivity.onClick, receiving the chosen
 * DurationOption. A null choice changes nothing. An UNLIMITED option stores -1 under pref_max_time
 * and shows the unlimited label. Every other mode, NORMAL or CUSTOM, stores its minutes and shows
 * them, so picking 30 stores 30 and shows "30 " plus the minutes string.
 */
package com.video.backgroundvideorecorder.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import model.DurationOption;

import app.rating.LimitMode;

public final class DurationCallback extends Lambda implements Function1 {
    public final View row;
    public final SettingActivity activity;

    public DurationCallback(View row, SettingActivity settingActivity) {
        super(1);
        this.row = row;
        this.activity = settingActivity;
    }

    @Override
    public Object invoke(Object selected) {
        DurationOption option = (DurationOption) selected;
        if (option != null) {
            if (option.limitMode == LimitMode.UNLIMITED) {
                ((TextView) row.findViewById(R.id.text_record_duration)).setText(activity.getString(R.string.text_unlimited_time));
                SharedPreferences sharedPreferences = activity.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                // -1 is the sentinel that setupViews and the duration picker read back as
                // unlimited.
                sharedPreferences.edit().putInt("pref_max_time", -1).apply();
            } else {
                // A custom option carries the minutes the user chose, so 45 is stored exactly like
                // a preset value.
                int minutes = option.minutes;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                sharedPreferences.edit().putInt("pref_max_time", minutes).apply();
                ((TextView) row.findViewById(R.id.text_record_duration)).setText(option.minutes + " " + activity.getString(R.string.text_minutes));
            }
        }
        return Unit.INSTANCE;
    }
}
