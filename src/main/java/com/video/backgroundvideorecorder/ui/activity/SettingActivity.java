/*
 * Settings screen for the recorder. setupViews fills each row from stored preferences through
 * PrefHelper, and onClick opens a picker dialog for the clicked row, passing a callback that
 * writes or reflects the new choice. The duration and quality pickers are kept in fields so that
 * proUpdateReceiver can unlock their options and apply a pending choice after a key_update_pro
 * broadcast. setupViews registers that receiver and onDestroy unregisters it. refreshAdButtons and
 * the banner loader show or hide the ad-related rows according to isProUser.
 */
package com.video.backgroundvideorecorder.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.DurationAdapter;
import app.media.QualityAdapter;
import app.ads.BannerAdLoader;
import app.ui.callbacks.EmptyAdListener;

import com.video.backgroundvideorecorder.RecordApplication;
import com.video.backgroundvideorecorder.ui.base.BaseActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import app.quality.CameraDialog;
import app.quality.DialogButtonListener;
import app.quality.DurationDismissCallback;
import app.quality.DurationPicker;
import app.quality.DurationSelectCallback;
import app.quality.DialogController;
import app.quality.PreviewOptionDialog;
import app.quality.QualityDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import listeners.BackNavigationListener;

import model.DurationOption;
import model.VideoQuality;

import app.rating.LimitMode;
import app.rating.PrefHelper;
import app.rating.VideoMediaKt;

public final class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Camera index for the back camera, shared with CameraCallback; any other stored index is
     * shown as the front camera.
     */
    public static final int BACK_CAMERA = 0;
    /**
     * Memo of view lookups by id, filled lazily by findCachedView and kept for the activity's
     * lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Set on the last quality or duration click so proUpdateReceiver can reach that picker; both
     * stay null until their row is first clicked.
     */
    public QualityDialog qualityPicker;
    public DurationPicker durationPicker;

    /**
     * Looks the id up in viewCache first, and otherwise through the AppCompat delegate, caching
     * only hits. A missing id returns null and is searched again on the next call, and every cast
     * in setupViews assumes a hit.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View found = getDelegate().findViewById(id);
            if (found == null) {
                return null;
            }
            view = found;
            map.put(Integer.valueOf(id), found);
        }
        return view;
    }

    @Override
    public void setupViews() {
        setStatusBarColor(R.color.colorAccent);
        ((Toolbar) findCachedView(R.id.toolbar)).setTitle(R.string.setting);
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(new BackNavigationListener(this));

        TextView textLocalSave = (TextView) findCachedView(R.id.textLocalSave);
        // The save folder sits under the public DCIM directory; it is created if absent and its
        // path is shown as text on textLocalSave.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/BackgroundVideoRecorder";
        if (path != null) {
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        textLocalSave.setText(path);

        // A NameNotFoundException only prints its trace and leaves textVersion with whatever text
        // the layout gives it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            ((TextView) findCachedView(R.id.textVersion)).setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Default 15 matches the default the duration picker reads. -1 is the unlimited sentinel
        // written by DurationCallback, and any other value, such as 45, shows as "45 " plus the
        // minutes string.
        int maxTime = PrefHelper.getIntOrDefault(this, "pref_max_time", 15);
        if (maxTime == -1) {
            ((TextView) findCachedView(R.id.text_record_duration)).setText(getString(R.string.text_unlimited_time));
        } else {
            ((TextView) findCachedView(R.id.text_record_duration)).setText(maxTime + " " + getString(R.string.text_minutes));
        }

        // 0, which is BACK_CAMERA, shows the back-camera label, and any other value shows the
        // front-camera label, the same rule CameraCallback applies after a pick.
        int camera = PrefHelper.getInt(this, "pref_camera");
        if (camera == BACK_CAMERA) {
            ((TextView) findCachedView(R.id.text_camera)).setText(getString(R.string.text_back_camera));
        } else {
            ((TextView) findCachedView(R.id.text_camera)).setText(getString(R.string.text_front_camera));
        }

        // Shows the stored quality name as is, or 720P when QualityCallback has never saved one.
        String qualityName = PrefHelper.getPreferences(this).getString("pref_video_quality_name", "720P");
        ((TextView) findCachedView(R.id.text_quality)).setText(qualityName);

        // The audio default of true and the preview default of false below are the same defaults
        // onClick reads before opening each option dialog, so the label and the dialog's initial
        // state agree.
        if (PrefHelper.getBoolean(this, "pref_record_audio", true)) {
            ((TextView) findCachedView(R.id.text_record_audio)).setText(getString(R.string.text_on));
        } else {
            ((TextView) findCachedView(R.id.text_record_audio)).setText(getString(R.string.text_off));
        }

        if (PrefHelper.getBoolean(this, "pref_has_preview", false)) {
            ((TextView) findCachedView(R.id.text_show_preview)).setText(getString(R.string.text_on));
        } else {
            ((TextView) findCachedView(R.id.text_show_preview)).setText(getString(R.string.text_off));
        }

        ((LinearLayout) findCachedView(R.id.layout_select_camera)).setOnClickListener(this);
        ((LinearLayout) findCachedView(R.id.layout_select_duration)).setOnClickListener(this);
        ((LinearLayout) findCachedView(R.id.layout_select_prefix_video)).setOnClickListener(this);
        ((LinearLayout) findCachedView(R.id.layout_select_quality)).setOnClickListener(this);
        ((LinearLayout) findCachedView(R.id.layout_select_audio)).setOnClickListener(this);
        ((LinearLayout) findCachedView(R.id.layout_show_preview)).setOnClickListener(this);

        // Every row and button gets this activity as its listener, and onClick branches on the
        // view id to handle it.
        LinearLayout btnShare = (LinearLayout) findCachedView(R.id.btnShare);
        btnShare.setOnClickListener(this);

        LinearLayout btnFeedback = (LinearLayout) findCachedView(R.id.btnFeedback);
        btnFeedback.setOnClickListener(this);

        LinearLayout btnRemoveAd = (LinearLayout) findCachedView(R.id.btnRemoveAd);
        btnRemoveAd.setOnClickListener(this);

        LinearLayout viewAdVideoMaker = (LinearLayout) findCachedView(R.id.view_ad_video_maker);
        viewAdVideoMaker.setOnClickListener(this);

        // Sets the remove-ad and promo rows' visibility before the banner decision below.
        refreshAdButtons();

        // A banner is requested only for non-pro users, with an EmptyAdListener attached; after an
        // upgrade the receiver hides its container.
        if (!isProUser()) {
            FrameLayout adContainer = (FrameLayout) findCachedView(R.id.fl_banner_ad);
            BannerAdLoader bannerAdLoader = new BannerAdLoader(this, adContainer, null);
            bannerAdLoader.listener = new EmptyAdListener();
            bannerAdLoader.withAdUnitId("ca-app-pub-0000000000000000/0000000000");
            bannerAdLoader.load();
        }
        // Registered last, after all views are wired, because the receiver touches those views;
        // onDestroy unregisters it.
        registerReceiver(proUpdateReceiver, new IntentFilter("key_update_pro"));
    }

    /**
     * Hides the remove-ad button and the promo row for pro users, or when
     * VideoMediaKt.isSpecialCountry is true, and shows both otherwise. It runs once from
     * setupViews and again from proUpdateReceiver after an upgrade.
     */
    public final void refreshAdButtons() {
        if (isProUser() || VideoMediaKt.isSpecialCountry(this)) {
            LinearLayout btnRemoveAd = (LinearLayout) findCachedView(R.id.btnRemoveAd);
            btnRemoveAd.setVisibility(View.GONE);

            LinearLayout viewAdVideoMaker = (LinearLayout) findCachedView(R.id.view_ad_video_maker);
            viewAdVideoMaker.setVisibility(View.GONE);
        } else {
            LinearLayout btnRemoveAd = (LinearLayout) findCachedView(R.id.btnRemoveAd);
            btnRemoveAd.setVisibility(View.VISIBLE);

            LinearLayout viewAdVideoMaker = (LinearLayout) findCachedView(R.id.view_ad_video_maker);
            viewAdVideoMaker.setVisibility(View.VISIBLE);
        }
    }

    // Unlocks the pro-only options of any open picker once a purchase is reported.
    public BroadcastReceiver proUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips all view work once the activity is finishing or destroyed.
            if (isFinishing() || isDestroyed()) return;

            if (context != null && intent != null) {
                String action = intent.getAction();
                // The action comparison is case-sensitive and null-safe. A broadcast that arrives
                // while isProUser is still false changes nothing.
                if (StringsKt.equals(action, "key_update_pro", false)) {
                    if (isProUser()) {
                        ((FrameLayout) findCachedView(R.id.fl_banner_ad)).setVisibility(View.GONE);

                        // This work runs only if the duration picker holds a pending option. That
                        // option becomes the selection, and every row in the adapter is unlocked.
                        DurationPicker picker = durationPicker;
                        if (picker != null) {
                            DurationOption pendingOption = picker.pendingOption;
                            if (pendingOption != null) {
                                picker.selectedOption = pendingOption;
                                DurationAdapter durationAdapter = picker.adapter;
                                if (durationAdapter != null) {
                                    for (DurationOption option : durationAdapter.items) {
                                        option.locked = false;
                                        LimitMode pendingMode = pendingOption.limitMode;
                                        LimitMode custom = LimitMode.CUSTOM;
                                        // The custom row is last in the list built by onClick, so
                                        // it takes the pending minutes and the last position.
                                        // Because it is visited last, its assignment outlasts any
                                        // minutes match found earlier in the same pass.
                                        if (pendingMode == custom && option.limitMode == custom) {
                                            option.minutes = pendingOption.minutes;
                                            durationAdapter.selectedPosition = durationAdapter.getItemCount() - 1;
                                            continue;
                                        }
                                        // For any other pending mode, the first row with equal
                                        // minutes is selected. A pending UNLIMITED option has -1
                                        // minutes, so it matches the unlimited row at index 5
                                        // before the custom row at index 6.
                                        int size = durationAdapter.items.size();
                                        for (int position = 0; position < size; position++) {
                                            if (durationAdapter.items.get(position).minutes == pendingOption.minutes) {
                                                durationAdapter.selectedPosition = position;
                                                break;
                                            }
                                        }
                                    }
                                    // Rebinds every row so the cleared locks and the new selection
                                    // are drawn.
                                    durationAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // The quality dialog follows the same pattern: the pending quality becomes
                        // the selection, the row with the same id is selected, and every item is
                        // unlocked.
                        QualityDialog qualityDialog = qualityPicker;
                        if (qualityDialog != null) {
                            VideoQuality pendingQuality = qualityDialog.pendingQuality;
                            if (pendingQuality != null) {
                                qualityDialog.selectedQuality = pendingQuality;
                                QualityAdapter qualityAdapter = qualityDialog.qualityAdapter;
                                if (qualityAdapter != null) {
                                    // The old position is captured before the loop so both the
                                    // previous and the new highlighted rows can be redrawn.
                                    int oldPosition = qualityAdapter.selectedPosition;
                                    int size = qualityAdapter.items.size();
                                    for (int position = 0; position < size; position++) {
                                        if (pendingQuality.id == qualityAdapter.items.get(position).id) {
                                            qualityAdapter.selectedPosition = position;
                                        }
                                        qualityAdapter.items.get(position).locked = false;
                                    }
                                    qualityAdapter.notifyItemChanged(oldPosition);
                                    qualityAdapter.notifyItemChanged(qualityAdapter.selectedPosition);
                                }
                            }
                        }

                        // With isProUser now true, this hides the remove-ad and promo rows.
                        refreshAdButtons();
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        // fullAdBlocked is cleared on every resume, before super.onResume(). The promo click sets
        // it to true just before leaving this screen.
        RecordApplication.getInstance().fullAdBlocked = false;
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored. The view v itself is passed to each callback as the row whose
        // label it updates.
        if (v != null) {
            switch (v.getId()) {
                case R.id.layout_select_camera: {
                    // Passes the stored camera index, default 0, as the dialog's current choice;
                    // CameraCallback saves the new one.
                    SharedPreferences preferences = getSharedPreferences("video_maker_preference", 0);
                    int camera = preferences.getInt("pref_camera", 0);
                    Context context = v.getContext();
                    CameraCallback cameraCallback = new CameraCallback(v, this);
                    Dialog dialog = new CameraDialog(context, camera, cameraCallback).dialog;
                    if (dialog == null) {
                        break;
                    }
                    dialog.show();
                    break;
                }
                case R.id.layout_select_duration: {
                    // The picker is stored in durationPicker before it is filled, so
                    // proUpdateReceiver can find it while the dialog is open.
                    DurationCallback durationCallback = new DurationCallback(v, this);
                    DurationPicker picker = new DurationPicker(this, durationCallback);
                    this.durationPicker = picker;
                    LimitMode normal = LimitMode.NORMAL;
                    LimitMode custom = LimitMode.CUSTOM;
                    LimitMode unlimited = LimitMode.UNLIMITED;
                    SharedPreferences timePref = picker.context.getSharedPreferences("video_maker_preference", 0);
                    int maxTime = timePref.getInt("pref_max_time", 15);
                    SharedPreferences proPref = picker.context.getSharedPreferences("video_maker_preference", 0);
                    // Non-pro users see the 30, 60 and unlimited rows locked, while 5, 10, 15 and
                    // custom are created unlocked in both lists.
                    boolean locked = !proPref.getBoolean("pref_is_pro", false);
                    ArrayList<DurationOption> options = new ArrayList<>();
                    options.add(new DurationOption(5, normal, false));
                    options.add(new DurationOption(10, normal, false));
                    options.add(new DurationOption(15, normal, false));
                    options.add(new DurationOption(30, normal, locked));
                    options.add(new DurationOption(60, normal, locked));
                    options.add(new DurationOption(-1, unlimited, locked));
                    options.add(new DurationOption(-1, custom, false));

                    // A stored time that matches no preset is shown as a custom duration.
                    boolean found = false;
                    int size = options.size();
                    for (int index = 0; index < size; index++) {
                        // When maxTime is -1, the first pass selects a fresh unlocked unlimited
                        // option. Otherwise the preset with equal minutes is taken, so a stored 30
                        // picks the fourth entry.
                        if (maxTime == -1) {
                            picker.selectedOption = new DurationOption(-1, unlimited, false);
                        } else {
                            if (maxTime != options.get(index).minutes) {
                                continue;
                            }
                            picker.selectedOption = options.get(index);
                        }
                        found = true;
                        break;
                    }
                    if (!found) {
                        SharedPreferences customPref = picker.context.getSharedPreferences("video_maker_preference", 0);
                        boolean customLocked = !customPref.getBoolean("pref_is_pro", false);
                        // The custom option keeps the stored minutes, for example 45, and is
                        // locked for non-pro users.
                        picker.selectedOption = new DurationOption(maxTime, custom, customLocked);
                    }

                    View dialogView = LayoutInflater.from(picker.context)
                            .inflate(R.layout.dialog_select_duration_record, null, false);
                    DurationAdapter adapter = new DurationAdapter(picker.context,
                            new DurationSelectCallback(picker), new DurationDismissCallback(picker));
                    picker.adapter = adapter;
                    // The adapter gets its own list, so picker.selectedOption is never one of
                    // these items and is matched below by mode or minutes instead of by identity.
                    ArrayList<DurationOption> items = new ArrayList<>();
                    items.add(new DurationOption(5, normal, false));
                    items.add(new DurationOption(10, normal, false));
                    items.add(new DurationOption(15, normal, false));
                    items.add(new DurationOption(30, normal, locked));
                    items.add(new DurationOption(60, normal, locked));
                    items.add(new DurationOption(-1, unlimited, locked));
                    items.add(new DurationOption(-1, custom, false));
                    adapter.setItems(items);

                    DurationAdapter pickerAdapter = picker.adapter;
                    if (pickerAdapter != null) {
                        DurationOption selected = picker.selectedOption;
                        if (selected != null) {
                            int count = pickerAdapter.items.size();
                            for (int position = 0; position < count; position++) {
                                // Each row is checked for custom mode, then unlimited mode, then
                                // equal minutes. A custom selection of 45 falls through rows 0 to
                                // 5 and lands on row 6, which is given 45 minutes; a stored 15
                                // stops at row 2.
                                if (pickerAdapter.items.get(position).limitMode == custom && selected.limitMode == custom) {
                                    pickerAdapter.items.get(position).minutes = selected.minutes;
                                    pickerAdapter.selectedPosition = position;
                                    break;
                                }
                                if (pickerAdapter.items.get(position).limitMode == unlimited && selected.limitMode == unlimited) {
                                    pickerAdapter.selectedPosition = position;
                                    break;
                                }
                                if (pickerAdapter.items.get(position).minutes == selected.minutes) {
                                    pickerAdapter.selectedPosition = position;
                                    break;
                                }
                            }
                        } else {
                            // With no selection, the adapter falls back to row 2, the 15-minute
                            // preset.
                            pickerAdapter.selectedPosition = 2;
                        }
                        pickerAdapter.notifyDataSetChanged();
                    }

                    ((RecyclerView) dialogView.findViewById(R.id.rv_durations))
                            .setLayoutManager(new LinearLayoutManager(picker.context, LinearLayoutManager.VERTICAL, false));
                    ((RecyclerView) dialogView.findViewById(R.id.rv_durations)).setAdapter(picker.adapter);
                    ((TextView) dialogView.findViewById(R.id.tv_save)).setOnClickListener(new DialogButtonListener(picker, 0));
                    ((TextView) dialogView.findViewById(R.id.tv_cancel)).setOnClickListener(new DialogButtonListener(picker, 1));
                    // The save button was wired with code 0 and the cancel button with code 1. The
                    // AlertDialog wraps the inflated view and is shown through the field below.
                    AlertDialog.Builder builder = new AlertDialog.Builder(picker.context);
                    builder.setView(dialogView);
                    picker.dialog = builder.create();

                    // Reads the picker back from the field and shows its dialog only if one was
                    // built.
                    DurationPicker current = this.durationPicker;
                    if (current == null) {
                        break;
                    }
                    Dialog dialog = current.dialog;
                    if (dialog == null) {
                        break;
                    }
                    dialog.show();
                    break;
                }
                case R.id.layout_select_quality: {
                    QualityCallback qualityCallback = new QualityCallback(v, this);
                    QualityDialog qualityDialog = new QualityDialog(this, qualityCallback);
                    // Kept in qualityPicker so proUpdateReceiver can apply a pending quality and
                    // unlock items while this dialog is open.
                    qualityPicker = qualityDialog;
                    Dialog dialog = qualityDialog.dialog;
                    if (dialog == null) {
                        break;
                    }
                    dialog.show();
                    break;
                }
                case R.id.layout_select_audio: {
                    SharedPreferences preferences = getSharedPreferences("video_maker_preference", 0);
                    boolean recordAudio = preferences.getBoolean("pref_record_audio", true);
                    AudioCallback audioCallback = new AudioCallback(v, this);
                    // Mode 1 of PreviewOptionDialog is the audio variant, starting from the stored
                    // value with a default of true.
                    new PreviewOptionDialog(this, recordAudio, audioCallback, 1).showDialog();
                    break;
                }
                case R.id.layout_select_prefix_video: {
                    final class PrefixCallback extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object obj) {
                            // The entered prefix is saved under prefix_name_record; this callback
                            // updates no label on the screen.
                            String prefix = (String) obj;
                            Context context = SettingActivity.this;
                            SharedPreferences sharedPreferences = context.getSharedPreferences("video_maker_preference", 0);
                            sharedPreferences.edit().putString("prefix_name_record", prefix).apply();
                            return Unit.INSTANCE;
                        }

                        public PrefixCallback() {
                            super(1);
                        }
                    }
                    PrefixCallback prefixCallback = new PrefixCallback();
                    // Mode 2 of DialogController is the one this screen uses for prefix entry.
                    new DialogController(this, prefixCallback, 2).showDialog();
                    break;
                }
                case R.id.layout_show_preview: {
                    SharedPreferences preferences = getSharedPreferences("video_maker_preference", 0);
                    boolean hasPreview = preferences.getBoolean("pref_has_preview", false);
                    PreviewCallback previewCallback = new PreviewCallback(v, this);
                    new PreviewOptionDialog(this, hasPreview, previewCallback, 0).showDialog();
                    break;
                }
                case R.id.btnFeedback: {
                    try {
                        // Opens a chooser for an email draft with the feedback subject; if it
                        // cannot start, only a trace is printed.
                        Uri uri = Uri.fromParts("mailto", "feedback@mail.example", null);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feed_back));
                        startActivity(Intent.createChooser(intent, "Send email..."));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case R.id.btnShare: {
                    String packageName = getPackageName();
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Shares a plain-text store link built from this app's own package name.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case R.id.view_ad_video_maker: {
                    // The flag is set before leaving the screen and stays set even if starting the
                    // store page fails; onResume clears it on return.
                    RecordApplication.getInstance().fullAdBlocked = true;
                    try {
                        final String packageName = "com.editor.video.photoslideshow.videomaker";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Restricting the intent to the store app's package means startActivity
                        // throws when that app is absent. The catch then skips the pref_goto_rate
                        // write.
                        intent.setPackage("com.android.vending");
                        startActivity(intent);
                        RecordApplication.getInstance().fullAdBlocked = true;

                        SharedPreferences preferences = getSharedPreferences("video_maker_preference", MODE_PRIVATE);
                        preferences.edit().putBoolean("pref_goto_rate", true).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
                case R.id.btnRemoveAd: {
                    startActivity(new Intent(this, PremiumActivity.class));
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, for example when setupViews did not run. The catch lets super.onDestroy
            // still be called.
            unregisterReceiver(proUpdateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Layout whose views findCachedView looks up by id.
        return R.layout.activity_setting;
    }
}
