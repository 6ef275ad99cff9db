/*
 * Plays one local video file, named by the video_path extra, with ExoPlayer and drives it from a
 * VideoControllerView. setupViews reads the file's length in milliseconds, gives it to the
 * controller as its maximum, then prepares a paused player; seek callbacks from the controller
 * move the player. A player listener starts or stops progress polling and swaps the play and pause
 * icons, and it rewinds and pauses once playback ends. Both the back press and onDestroy clear
 * pending callbacks and release the player. The back path can also return a result to the caller
 * and show an ad.
 */
package com.video.backgroundvideorecorder.ui.activity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import app.ads.AdManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ui.callbacks.PlayVideoClickListener;
import app.ui.callbacks.PlayVideoProgressRunnable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.video.backgroundvideorecorder.custom_view.VideoControllerView;
import com.video.backgroundvideorecorder.ui.base.BaseActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

public final class PlayVideoActivity extends BaseActivity {

    /**
     * Length in milliseconds as read from the file's metadata; onSeeking scales it by the
     * controller's percent.
     */
    public int videoDuration;
    /**
     * Set on the first back press, so later presses do nothing while the screen closes.
     */
    public boolean exiting;
    /**
     * Cache from view id to view, filled by findViewCached.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public String videoPath = "";
    public ExoPlayer player;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Handler progressHandler = new Handler(Looper.getMainLooper());
    public Runnable progressUpdater = new PlayVideoProgressRunnable(this, 1);
    /**
     * Holds -1 when the extra is missing; startForResult passes 1, which both counts the opening
     * and makes onBackPressed return a result.
     */
    public int fromStudio = -1;

    /**
     * Rewinds to the start and pauses; the player listener runs it once playback reaches
     * STATE_ENDED, and each step checks for a released player.
     */
    final class ResetPlaybackAction extends Lambda<Unit> implements Function0<Unit> {
        ResetPlaybackAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            ExoPlayer player = PlayVideoActivity.this.player;
            if (player != null) {
                player.seekTo(0);
            }
            ExoPlayer exoPlayer = PlayVideoActivity.this.player;
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives playWhenReady. True posts progressUpdater after 50 ms and shows the pause icon;
     * false removes any pending progressUpdater and shows the play icon.
     */
    final class PlayingStateListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
        PlayingStateListener() {
            super(1);
        }

        @Override
        public Unit invoke(Boolean obj) {
            if (obj) {
                PlayVideoActivity activity = PlayVideoActivity.this;
                activity.progressHandler.postDelayed(activity.progressUpdater, 50);
                ((ImageView) activity.findViewCached(R.id.imageControlPlay)).setImageResource(R.drawable.ic_pause_exo);
            } else {
                PlayVideoActivity activity = PlayVideoActivity.this;
                activity.progressHandler.removeCallbacks(activity.progressUpdater);
                ((ImageView) activity.findViewCached(R.id.imageControlPlay)).setImageResource(R.drawable.ic_play_exo);
            }
            return Unit.INSTANCE;
        }
    }

    public final Function0<Unit> onPlaybackReset = new ResetPlaybackAction();

    public final Function1<Boolean, Unit> onPlayingChanged = new PlayingStateListener();

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_video;
    }

    @Override
    public void setupViews() {
        // Any value other than -1 adds one to a counter in the video_maker_preference file each
        // time the screen opens this way.
        this.fromStudio = getIntent().getIntExtra("extra_from_studio", -1);
        if (fromStudio != -1) {
            SharedPreferences sharedPreferences = getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt("com.editor.video.photoslideshow.videomaker.pref_count_time_create_video", sharedPreferences.getInt("com.editor.video.photoslideshow.videomaker.pref_count_time_create_video", 0) + 1).apply();
        }
        String videoPath = getIntent().getStringExtra("video_path");
        if (videoPath != null) {
            this.videoPath = videoPath;
            long duration = 0;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                // The metadata duration is a string of milliseconds, or null when the file has
                // none.
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                // An absent value becomes -1, so the controller gets a maximum of -1; text that is
                // not an int throws, and duration stays 0.
                if (durationStr == null) {
                    durationStr = "-1";
                }
                duration = Integer.parseInt(durationStr);
            } catch (Exception e) {
                // duration stays 0 when it cannot be read
            }
            // If the controller lookup or player setup throws, the exception is swallowed and
            // videoDuration is forced to 1.
            try {
                this.videoDuration = (int) duration;
                VideoControllerView videoControllerView = (VideoControllerView) findViewCached(R.id.videoControllerView);
                videoControllerView.setMaxDuration(this.videoDuration);
                preparePlayer(this.videoPath);
            } catch (Exception e) {
                this.videoDuration = 1;
            }
        }

        ((VideoControllerView) findViewCached(R.id.videoControllerView)).setOnChangeListener(new VideoControllerView.OnChangeListener() {
            // The position arrives in milliseconds already, because the controller's maximum was
            // set from videoDuration.
            @Override
            public void onSeekFinished(int position) {
                // Without a path no player is built, so both seek callbacks do nothing.
                ExoPlayer player = PlayVideoActivity.this.player;
                if (player != null) {
                    player.seekTo(position);
                }
            }

            @Override
            public void onSeeking(float percentage) {
                ExoPlayer player = PlayVideoActivity.this.player;
                if (player != null) {
                    // Converts the percent back to milliseconds: 50 percent of 90000 seeks to
                    // 45000.
                    player.seekTo((long) (videoDuration * percentage / 100));
                }
            }
        });
        ((Toolbar) findViewCached(R.id.toolbar)).setTitle(new File(this.videoPath).getName());
        ((Toolbar) findViewCached(R.id.toolbar)).setNavigationIcon(R.drawable.ic_back);
        ((Toolbar) findViewCached(R.id.toolbar)).setNavigationOnClickListener(new PlayVideoClickListener(this, 1));
        ((ImageView) findViewCached(R.id.imageControlPlay)).setOnClickListener(new PlayVideoClickListener(this, 0));
        ((ImageView) findViewCached(R.id.imageControlPlay)).post(new PlayVideoProgressRunnable(this, 0));
    }

    /**
     * Finds a view once and then serves it from viewCache; a missing id is not cached, so each
     * call searches again and returns null.
     */
    public android.view.View findViewCached(int id) {
        Map<Integer, android.view.View> map = this.viewCache;
        android.view.View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void preparePlayer(String path) {
        // The player is built and attached to the view first; the steps below build the source,
        // configure the player, then prepare it.
        this.player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewCached(R.id.exoPlayerView)).setPlayer(this.player);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, "videomaker-2", bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        // The source reads the local file through a file URI, with DRM disabled and the library's
        // default load-error policy and loading check interval.
        Uri uri = Uri.fromFile(new File(path));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory, extractorsFactory).setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(uri));
        ExoPlayer exoPlayer = this.player;
        // The player starts paused, and the view's own controls are hidden because
        // VideoControllerView drives playback instead.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        ((PlayerView) findViewCached(R.id.exoPlayerView)).setUseController(false);
        ExoPlayer exoPlayer2 = this.player;
        if (exoPlayer2 != null) {
            exoPlayer2.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        ExoPlayer exoPlayer3 = this.player;
        if (exoPlayer3 != null) {
            Player.Listener playerListener = new Player.Listener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The icon and polling follow playWhenReady first. ResetPlaybackAction runs
                    // only when playback has ended.
                    PlayVideoActivity.this.onPlayingChanged.invoke(playWhenReady);
                    if (playbackState == Player.STATE_ENDED)
                        PlayVideoActivity.this.onPlaybackReset.invoke();
                }

                @Override
                public void onPlayerError(PlaybackException playbackError) {
                    // The toast is shown only while the screen is neither destroyed nor finishing.
                    if (!PlayVideoActivity.this.isDestroyed() && !PlayVideoActivity.this.isFinishing()) {
                        Toast.makeText(PlayVideoActivity.this, PlayVideoActivity.this.getString(R.string.text_error), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            exoPlayer3.addListener(playerListener);
        }
        ExoPlayer exoPlayer4 = this.player;
        if (exoPlayer4 != null) {
            // With both flags true, preparing resets the position and the state for this source.
            exoPlayer4.prepare(mediaSource, true, true);
        }
        // progressUpdater runs once right away, and another runnable runs on mainHandler after 500
        // ms; onBackPressed and onDestroy clear both handlers.
        this.progressHandler.post(this.progressUpdater);
        this.mainHandler.postDelayed(new PlayVideoProgressRunnable(this, 2), 500);
    }

    @Override
    public void onBackPressed() {
        if (this.exiting) {
            return;
        }
        this.exiting = true;
        try {
            // Pending callbacks are cleared before the release so none of them reach the player
            // afterwards; nulling it keeps onDestroy from releasing a second time.
            this.mainHandler.removeCallbacksAndMessages(null);
            this.progressHandler.removeCallbacks(this.progressUpdater);
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.release();
            }
            this.player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager adManager = AdManager.INSTANCE;
        // This is asked before finishing so the returned result can tell the caller whether an ad
        // follows.
        boolean showAd = adManager.canShowAd(this);
        if (this.fromStudio == 1) {
            Intent intent = new Intent();
            intent.putExtra("extra_has_show_ad", showAd);
            // A result is set only when launched through startForResult.
            setResult(RESULT_OK, intent);
        }
        // The screen finishes with no exit animation, and then the ad, when allowed, is shown with
        // this activity as its host.
        finish();
        overridePendingTransition(0, 0);
        if (showAd) {
            adManager.showAd(10, this, null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The same animation resource is passed for both enter and exit.
        overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);
        setStatusBarColor(R.color.black);

    }

    @Override
    public void onDestroy() {
        // Closed without a back press, as on rotation or by the system, the screen still stops
        // its polling and lets the player go.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.progressHandler.removeCallbacks(this.progressUpdater);
        // After a back press the player is already null, so it is released only once.
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing keeps the position, and the player listener then stops polling and shows the
        // play icon.
        super.onPause();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Starts the player screen with fromStudio set to 1 and waits for the result set in
     * onBackPressed, which carries extra_has_show_ad.
     */
    public static final void startForResult(int requestCode, Activity activity, String videoPath, boolean showRating) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("extra_from_studio", 1);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("show_rating", showRating);
        activity.startActivityForResult(intent, requestCode);
    }

}
