/*
 * Shows the progress of a video export and then lets the user play or share the result. When
 * created with render type 1, onCreate reads a RenderModel from the intent, shows its thumbnail
 * and starts ProgressService with that model. While resumed, the activity is registered as the
 * application's exportListener. Its ExportListener callbacks run ProgressUpdateRunnable and
 * VideoReadyRunnable on the UI thread, or finish the screen. The fields currentVideo and
 * exportFinished are shared state: onClick does nothing until currentVideo is set, and
 * exportFinished decides what back does. setupViews bumps a stored create-video counter that
 * onBackPressed later reads modulo 3.
 */
package com.video.backgroundvideorecorder.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.ads.InterstitialAdHolder;
import app.ads.NativeAdLoader;
import app.ui.callbacks.ProgressAdListener;
import app.ui.callbacks.ProgressStopClickListener;
import tasks.ProgressUpdateRunnable;
import model.RenderModel;
import listeners.BackNavigationListener;
import app.recording.ExportListener;
import tasks.VideoReadyRunnable;

import com.video.backgroundvideorecorder.RecordApplication;
import com.video.backgroundvideorecorder.model.Video;
import com.video.backgroundvideorecorder.service.ProgressService;
import com.video.backgroundvideorecorder.ui.base.BaseActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressActivity extends BaseActivity implements ExportListener, View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The video that the play and share buttons act on; while it is null, every button tap is
     * ignored.
     */
    public Video currentVideo;
    /**
     * Chooses the path in onBackPressed: true shows an interstitial and then leaves, false asks
     * whether to stop the export.
     */
    public boolean exportFinished;
    /**
     * Holds the most recent stop-export confirmation built by onBackPressed; each back press
     * replaces it with a new dialog.
     */
    public AlertDialog exportDialog;
    /**
     * Set from the launching intent in onCreate and passed unchanged to ProgressService as the
     * export model.
     */
    public RenderModel renderModel;
    /**
     * Cache from view id to view, filled lazily by findViewByIdCached so repeated lookups skip the
     * view tree.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void setupViews() {
        // The create-video counter goes up by one on every setupViews call, for example from 2 to
        // 3; onBackPressed uses it to decide whether to force the premium screen.
        SharedPreferences sharedPreferences = getSharedPreferences("video_maker_preference", 0);
        int count = sharedPreferences.getInt("com.editor.video.photoslideshow.videomaker.pref_count_time_create_video", 0) + 1;
        SharedPreferences sharedPreferences1 = getSharedPreferences("video_maker_preference", 0);
        sharedPreferences1.edit().putInt("com.editor.video.photoslideshow.videomaker.pref_count_time_create_video", count).apply();
        ((Toolbar) findViewByIdCached(R.id.toolbar)).setNavigationOnClickListener(new BackNavigationListener(this));
        ((ImageView) findViewByIdCached(R.id.btn_share_fb)).setOnClickListener(this);
        ((ImageView) findViewByIdCached(R.id.btn_share_insta)).setOnClickListener(this);
        ((ImageView) findViewByIdCached(R.id.btn_share_message)).setOnClickListener(this);
        ((ImageView) findViewByIdCached(R.id.btn_whatapps)).setOnClickListener(this);
        ((ImageView) findViewByIdCached(R.id.btn_share_twitter)).setOnClickListener(this);
        ((ImageView) findViewByIdCached(R.id.btn_share_other)).setOnClickListener(this);
        ((ImageView) findViewByIdCached(R.id.imagePlay)).setOnClickListener(this);
        // Pro users get the ad card hidden. Everyone else gets a native ad loaded into
        // layout_ad_native, with ProgressAdListener bound to this activity.
        if (isProUser()) {
            ((CardView) findViewByIdCached(R.id.cardview)).setVisibility(View.GONE);
        } else {
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.layout_ad_native);
            NativeAdLoader nativeAdLoader = new NativeAdLoader(this, adContainer, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", R.layout.layout_ad_native, null);
            nativeAdLoader.loadAd();
            nativeAdLoader.listener = new ProgressAdListener(this);
        }
    }

    /**
     * Returns the cached view for an id, or looks it up and caches it. Only non-null results are
     * stored, so an id with no view is searched again on every call and keeps returning null.
     */
    public View findViewByIdCached(int id) {
        View cachedView = this.viewCache.get(id);
        if (cachedView == null) {
            View view = findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
                cachedView = view;
            } else {
                cachedView = null;
            }
        }
        return cachedView;
    }

    @Override // app.recording.ExportListener
    public void onVideoExported(Video video) {
        // The export callback may arrive off the main thread, so the UI update is handed to
        // runOnUiThread. That method runs the runnable at once when already on the UI thread and
        // posts it otherwise.
        runOnUiThread(new VideoReadyRunnable(this, video));
    }

    @Override
    public void onBackPressed() {
        // Once the export has finished, back shows an ad and then always finishes this screen.
        // Otherwise it asks whether to stop the export.
        if (this.exportFinished) {
            AdManager adManager = AdManager.INSTANCE;
            RecordApplication recordApplication = getRecordApplication();
            // The ad value ends up as 10 whether or not the application and its remote config
            // holder are present.
            Integer configuredValue = null;
            if (recordApplication != null && recordApplication.remoteConfigHolder != null) {
                configuredValue = 10;
            }
            int adValue = configuredValue != null ? configuredValue.intValue() : 10;
            adManager.showAd(adValue, this, new InterstitialAdHolder.AdStateListener() {
                @Override
                public void onAdStateChanged(InterstitialAdHolder.AdState state) {
                    Intrinsics.checkNotNullParameter(state, "state");
                    BaseActivity activity = ProgressActivity.this;
                    // Pro users, and any case where the ad reached SUCCESS, simply finish. Other
                    // users may be sent to PremiumActivity first.
                    if (!activity.isProUser() && state != InterstitialAdHolder.AdState.SUCCESS) {
                        ProgressActivity progressActivity = ProgressActivity.this;
                        SharedPreferences sharedPreferences = progressActivity.getSharedPreferences("video_maker_preference", 0);
                        // With a counter of 4 (4 % 3 = 1) and the flag already stored as true, the
                        // screen just finishes. With a counter of 3, or with the flag still false,
                        // the premium screen opens.
                        if (sharedPreferences.getInt("com.editor.video.photoslideshow.videomaker.pref_count_time_create_video", 0) % 3 != 0) {
                            SharedPreferences sharedPreferences1 = progressActivity.getSharedPreferences("video_maker_preference", 0);
                            if (sharedPreferences1.getBoolean("extra_open_premium_from_save", false)) {
                                progressActivity.finish();
                                return;
                            }
                        }
                        // The flag is stored before PremiumActivity starts, so later back presses
                        // that do not fall on a multiple of 3 skip the premium screen.
                        Intent intent = new Intent(progressActivity, PremiumActivity.class);
                        // The preference holds the flag that the check above reads.
                        sharedPreferences.edit().putBoolean("extra_open_premium_from_save", true).apply();
                        intent.putExtra("extra_open_premium_from_save", true);
                        progressActivity.startActivity(intent);
                        progressActivity.finish();
                    } else {
                        ProgressActivity.this.finish();
                    }
                }
            });
            return;
        }
        // The dialog cannot be dismissed by touching outside it. Cancel has no listener and only
        // closes the dialog, while Stop is handled by ProgressStopClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.msg_stop_export);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.stop, new ProgressStopClickListener(this));
        builder.setNegativeButton(android.R.string.cancel, null);
        this.exportDialog = builder.create();
        AlertDialog dialog = this.exportDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null view maps to -1, which matches no button id, so the tap does nothing.
        int id = view != null ? view.getId() : -1;
        if (id == R.id.btn_whatapps) {
            Video video = this.currentVideo;
            if (video != null) {
                Intrinsics.checkNotNullParameter(this, "context");
                Intrinsics.checkNotNullParameter(video.path, "path");
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.whatsapp");
                    intent.setType("video/*");
                    File file = new File(video.path);
                    Intrinsics.checkNotNullParameter(this, "context");
                    Intrinsics.checkNotNullParameter(file, "file");
                    // getUriForFile throws IllegalArgumentException when the file is not under a
                    // path the provider is configured for. That exception, and any failure to
                    // start the chooser, lands in the catch below, which only prints it.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.video.videorecord.backgroundvideorecorder.provider", file));
                    Intent createChooser = Intent.createChooser(intent, getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intrinsics.checkNotNullExpressionValue(createChooser, "createChooser(viewIntent…ASK\n                    )");
                    startActivity(createChooser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id != R.id.imagePlay) {
            // Each case ends in a return, so no case falls through into the next.
            switch (id) {
                case R.id.btn_share_fb:
                    Video video2 = this.currentVideo;
                    if (video2 != null) {
                        Intrinsics.checkNotNullParameter(this, "context");
                        Intrinsics.checkNotNullParameter(video2.path, "path");
                        try {
                            Intent intent2 = new Intent("android.intent.action.SEND");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.setPackage("com.facebook.katana");
                            intent2.setType("video/*");
                            File file2 = new File(video2.path);
                            Intrinsics.checkNotNullParameter(this, "context");
                            Intrinsics.checkNotNullParameter(file2, "file");
                            intent2.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.video.videorecord.backgroundvideorecorder.provider", file2));
                            Intent createChooser2 = Intent.createChooser(intent2, getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intrinsics.checkNotNullExpressionValue(createChooser2, "createChooser(viewIntent…ASK\n                    )");
                            startActivity(createChooser2);
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                case R.id.btn_share_insta:
                    Video video3 = this.currentVideo;
                    if (video3 != null) {
                        Intrinsics.checkNotNullParameter(this, "context");
                        Intrinsics.checkNotNullParameter(video3.path, "path");
                        try {
                            Intent intent3 = new Intent("android.intent.action.SEND");
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent3.setPackage("com.instagram.android");
                            intent3.setType("video/*");
                            File file3 = new File(video3.path);
                            Intrinsics.checkNotNullParameter(this, "context");
                            Intrinsics.checkNotNullParameter(file3, "file");
                            intent3.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.video.videorecord.backgroundvideorecorder.provider", file3));
                            Intent createChooser3 = Intent.createChooser(intent3, getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intrinsics.checkNotNullExpressionValue(createChooser3, "createChooser(viewIntent…ASK\n                    )");
                            startActivity(createChooser3);
                            return;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                case R.id.btn_share_message:
                    Video video4 = this.currentVideo;
                    if (video4 != null) {
                        Intrinsics.checkNotNullParameter(this, "context");
                        Intrinsics.checkNotNullParameter(video4.path, "path");
                        try {
                            Intent intent4 = new Intent("android.intent.action.SEND");
                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent4.setPackage("com.facebook.orca");
                            intent4.setType("video/*");
                            File file4 = new File(video4.path);
                            Intrinsics.checkNotNullParameter(this, "context");
                            Intrinsics.checkNotNullParameter(file4, "file");
                            intent4.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.video.videorecord.backgroundvideorecorder.provider", file4));
                            Intent createChooser4 = Intent.createChooser(intent4, getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intrinsics.checkNotNullExpressionValue(createChooser4, "createChooser(viewIntent…ASK\n                    )");
                            startActivity(createChooser4);
                            return;
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                // The generic share sets no target package and uses no chooser. It adds
                // FLAG_GRANT_READ_URI_PERMISSION so that whichever app receives the intent can
                // read the content URI.
                case R.id.btn_share_other:
                    Video video5 = this.currentVideo;
                    if (video5 != null) {
                        Intrinsics.checkNotNullParameter(this, "context");
                        Intrinsics.checkNotNullParameter(video5.path, "filePath");
                        try {
                            Intent intent5 = new Intent("android.intent.action.SEND");
                            intent5.setType("video/*");
                            intent5.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            File file5 = new File(video5.path);
                            Intrinsics.checkNotNullParameter(this, "context");
                            Intrinsics.checkNotNullParameter(file5, "file");
                            intent5.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.video.videorecord.backgroundvideorecorder.provider", file5));
                            startActivity(intent5);
                            return;
                        } catch (Exception e5) {
                            e5.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                case R.id.btn_share_twitter:
                    Video video6 = this.currentVideo;
                    if (video6 != null) {
                        Intrinsics.checkNotNullParameter(this, "context");
                        Intrinsics.checkNotNullParameter(video6.path, "path");
                        try {
                            Intent intent6 = new Intent("android.intent.action.SEND");
                            intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent6.setPackage("com.twitter.android");
                            intent6.setType("video/*");
                            File file6 = new File(video6.path);
                            Intrinsics.checkNotNullParameter(this, "context");
                            Intrinsics.checkNotNullParameter(file6, "file");
                            intent6.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.video.videorecord.backgroundvideorecorder.provider", file6));
                            Intent createChooser6 = Intent.createChooser(intent6, getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intrinsics.checkNotNullExpressionValue(createChooser6, "createChooser(viewIntent…ASK\n                    )");
                            startActivity(createChooser6);
                            return;
                        } catch (Exception e6) {
                            e6.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                default:
                    return;
            }
        } else {
            // Opens PlayVideoActivity with the file path and show_rating set to false.
            Video video7 = this.currentVideo;
            if (video7 != null) {
                Intent intent7 = new Intent(this, PlayVideoActivity.class);
                intent7.putExtra("video_path", video7.path);
                intent7.putExtra("show_rating", false);
                startActivity(intent7);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.colorAccent);
        // A non-null bundle means the activity is being restored, so the export is not started a
        // second time.
        if (savedInstanceState == null) {
            getIntent().getBooleanExtra("extra_show_full_ad", false);
            // A missing extra yields -1 and closes the screen. Only type 1 starts an export; any
            // other value leaves the screen open without one.
            int renderType = getIntent().getIntExtra("extra_render_type", -1);
            if (renderType == -1) {
                finish();
            } else if (renderType == 1) {
                RenderModel renderModel = (RenderModel) getIntent().getSerializableExtra("extra_render_model");
                this.renderModel = renderModel;
                // A missing or unreadable model finishes the screen before any thumbnail load or
                // service start.
                if (renderModel == null) {
                    finish();
                    return;
                }
                RequestManager requests = Glide.with(this);
                requests.load(this.renderModel.thumbnail).into((ImageView) findViewByIdCached(R.id.imageThumbnail));
                SharedPreferences sharedPreferences = getSharedPreferences("video_maker_preference", 0);
                // The export-complete flag is cleared before the service starts, so it stays false
                // until something sets it again.
                sharedPreferences.edit().putBoolean("pref_is_export_complete", false).apply();
                Intent intent = new Intent(this, ProgressService.class);
                intent.setAction("action_start_export_video");
                intent.putExtra("extra_export_model", this.renderModel);
                // Intent action action_start_export_video together with extra_export_model is the
                // request that ProgressService receives.
                startService(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RecordApplication recordApplication = getRecordApplication();
        if (recordApplication != null) {
            // While this screen is resumed, the application holds it as exportListener. onStop clears
            // it again, so it is not held once the screen is stopped.
            recordApplication.exportListener = this;
        }
        RecordApplication recordApplication2 = getRecordApplication();
        if (recordApplication2 != null) {
            // Clears the application's fullAdBlocked flag each time this screen comes to the
            // front.
            recordApplication2.fullAdBlocked = false;
        }
    }

    @Override
    public void onStop() {
        RecordApplication recordApplication = getRecordApplication();
        if (recordApplication != null) {
            recordApplication.exportListener = null;
        }
        super.onStop();
    }

    @Override // app.recording.ExportListener
    public void onProgressUpdated(int progress) {
        // Progress values reach the UI through ProgressUpdateRunnable, on the UI thread in the
        // same way as onVideoExported.
        runOnUiThread(new ProgressUpdateRunnable(progress, this));
    }

    @Override // app.recording.ExportListener
    public void onExportClosed() {
        // When the export is closed, the screen finishes without any dialog or ad.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_progress;
    }
}
