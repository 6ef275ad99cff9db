/*
 * Callback given to CameraDialog by SettingActivity.onClick, along with the clicked camera row. On
 * each choice it saves the camera index under pref_camera and then relabels text_camera. Index 0,
 * which is SettingActivity.BACK_CAMERA, shows the back-camera string, and any other index shows
 * the front-camera string. setupViews applies the same rule when the screen loads, so the label
 * matches whether it came from storage or from a fresh pick.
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

public final class CameraCallback extends Lambda implements Function1 {
    public final View row;
    public final SettingActivity activity;

    @Override
    public Object invoke(Object selected) {
        // selected must be a non-null Number. The preference is written before the label changes.
        int camera = ((Number) selected).intValue();
        Context context = row.getContext();
        // Uses the row's context, but the same file name gives the same preference store that
        // SettingActivity reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
        // apply() persists in the background, so the label update below does not wait for the disk
        // write.
        sharedPreferences.edit().putInt("pref_camera", camera).apply();
        if (camera == SettingActivity.BACK_CAMERA) {
            ((TextView) row.findViewById(R.id.text_camera)).setText(activity.getString(R.string.text_back_camera));
        } else {
            ((TextView) row.findViewById(R.id.text_camera)).setText(activity.getString(R.string.text_front_camera));
        }
        return Unit.INSTANCE;
    }

    public CameraCallback(View row, SettingActivity settingActivity) {
        super(1);
        this.row = row;
        this.activity = settingActivity;
    }
}
