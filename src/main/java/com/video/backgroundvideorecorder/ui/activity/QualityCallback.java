/*
 * Callback given to QualityDialog by SettingActivity.onClick. For a non-null VideoQuality it shows
 * the quality's name in the row's text_quality label. It stores that same name under
 * pref_video_quality_name, which setupViews reads back, defaulting to 720P, to label the row next
 * time. A null selection changes nothing.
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

import model.VideoQuality;

public final class QualityCallback extends Lambda implements Function1 {
    public final View row;
    public final SettingActivity activity;

    @Override
    public Object invoke(Object selected) {
        VideoQuality videoQuality = (VideoQuality) selected;
        if (videoQuality != null) {
            ((TextView) row.findViewById(R.id.text_quality)).setText(videoQuality.name);
            // The name is both the label and the stored key value; nothing else about the quality,
            // such as its id, is persisted here.
            String name = videoQuality.name;
            Context context = activity;
            SharedPreferences sharedPreferences = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("pref_video_quality_name", name).apply();
        }
        return Unit.INSTANCE;
    }

    public QualityCallback(View row, SettingActivity settingActivity) {
        super(1);
        this.row = row;
        this.activity = settingActivity;
    }
}
