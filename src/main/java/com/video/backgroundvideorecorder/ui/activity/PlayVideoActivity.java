package com.video.backgroundvideorecorder.ui.activity;

import app.core.d_2;
import app.core.j0_2;
import app.core.o0_2;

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

import hb.l_2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import ya.p_2;

/**
 * Plays the file passed as "video_path", using VideoControllerView for seeking.
 */
public final class PlayVideoActivity extends BaseActivity {

    public int videoDuration;
    public boolean exiting;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public String videoPath = "";
    public o0_2 player;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both handlers run on the main looper, so posted runnables may touch views.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper());
    public Runnable progressUpdater = new PlayVideoProgressRunnable(this, 1);
    /**
     * Stays -1 when launched without "extra_from_studio". startForResult sets it to 1.
     */
    public int fromStudio = -1;

    final class ResetPlaybackAction extends ib.h_2 implements hb.a_2 {
        ResetPlaybackAction() {
            super(0);
        }

        @Override
        public p_2 c() {
            d_2 player = PlayVideoActivity.this.player;
            if (player != null) {
                player.H(0);
            }
            o0_2 exoPlayer = PlayVideoActivity.this.player;
            if (exoPlayer != null) {
                exoPlayer.b(false);
            }
            return p_2.a;
        }
    }

    final class PlayingStateListener extends ib.h_2 implements l_2 {
        PlayingStateListener() {
            super(1);
        }

        @Override
        public Object m(Object obj) {
            // When playing, poll progress after 50 ms and show the pause icon. Otherwise stop
            // polling and show the play icon.
            if (((Boolean) obj).booleanValue()) {
                PlayVideoActivity playVideoActivity = PlayVideoActivity.this;
                playVideoActivity.progressHandler.postDelayed(playVideoActivity.progressUpdater, 50);
                ((ImageView) playVideoActivity.findViewCached(R.id.imageControlPlay)).setImageResource(R.drawable.ic_pause_exo);
            } else {
                PlayVideoActivity playVideoActivity2 = PlayVideoActivity.this;
                playVideoActivity2.progressHandler.removeCallbacks(playVideoActivity2.progressUpdater);
                ((ImageView) playVideoActivity2.findViewCached(R.id.imageControlPlay)).setImageResource(R.drawable.ic_play_exo);
            }
            return p_2.a;
        }
    }

    public final hb.a_2<p_2> onPlaybackReset = new ResetPlaybackAction();

    public final l_2<Boolean, p_2> onPlayingChanged = new PlayingStateListener();

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_video;
    }

    @Override
    public void setupViews() {
        this.fromStudio = getIntent().getIntExtra("extra_from_studio", -1);
        // This preference counter grows by one on every setupViews call that carries the extra.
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
                // Duration metadata is in milliseconds. Missing metadata becomes -1 and a read
                // failure leaves 0; either value reaches setMaxDuration.
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durationStr == null) {
                    durationStr = "-1";
                }
                duration = Integer.parseInt(durationStr);
            } catch (Exception e) {
                // duration stays 0 when it cannot be read
            }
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
            @Override
            public void onSeekFinished(int durationSec) {
                d_2 player = PlayVideoActivity.this.player;
                // player is null before preparePlayer has run and after a back press. The call is
                // skipped then.
                if (player != null) {
                    player.H(durationSec);
                }
            }

            @Override
            public void onSeeking(float percentage) {
                d_2 player = PlayVideoActivity.this.player;
                if (player != null) {
                    player.H((long) (videoDuration * percentage / 100));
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
     * Caches found views by id. A miss returns null and is not cached, so it is looked up again on
     * the next call.
     */
    public android.view.View findViewCached(int id) {
        Map<Integer, android.view.View> map = this.viewCache;
        android.view.View findViewById = map.get(Integer.valueOf(id));
        if (findViewById == null) {
            findViewById = H().e(id);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
        }
        return findViewById;
    }

    public final void preparePlayer(String str) {
        this.player = new o0_2.b_2(this).a();
        ((PlayerView) findViewCached(R.id.exoPlayerView)).setPlayer(this.player);
        l5.h_2 build = new l5.h_2.a_2(this).a();
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, "videomaker-2", build);
        f4.e_2 extractor = new f4.e_2();
        e4.h_2<e4.j_2> metadata = e4.h_2.a;
        l5.j_2 allocator = new l5.j_2();
        Uri uri = Uri.fromFile(new File(str));
        w4.p_2 mediaSource = new w4.p_2(uri, defaultDataSourceFactory, extractor, metadata, allocator, null, 1048576, null);
        o0_2 exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.b(false);
        }
        ((PlayerView) findViewCached(R.id.exoPlayerView)).setUseController(false);
        o0_2 exoPlayer2 = this.player;
        if (exoPlayer2 != null) {
            exoPlayer2.U();
            exoPlayer2.c.r(0);
        }
        o0_2 exoPlayer3 = this.player;
        if (exoPlayer3 != null) {
            j0_2.a_2 adapter = new j0_2.a_2() {
                @Override
                public void p(boolean playWhenReady, int playbackState) {
                    // The icon and polling follow playWhenReady first. ResetPlaybackAction runs
                    // only when playbackState is 4.
                    PlayVideoActivity.this.onPlayingChanged.m(playWhenReady);
                    if (playbackState == 4)
                        PlayVideoActivity.this.onPlaybackReset.c();
                }

                @Override
                public void t(a4.l_2 playbackError) {
                    // Errors may arrive while the activity is finishing or destroyed. No toast is
                    // shown then.
                    if (!PlayVideoActivity.this.isDestroyed() && !PlayVideoActivity.this.isFinishing()) {
                        Toast.makeText(PlayVideoActivity.this, PlayVideoActivity.this.getString(R.string.text_error), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            exoPlayer3.U();
            exoPlayer3.c.h.addIfAbsent(new d_2.a_2(adapter));
        }
        o0_2 exoPlayer4 = this.player;
        if (exoPlayer4 != null) {
            exoPlayer4.L(mediaSource, true, true);
        }
        // Progress polling starts at once, before any playing-state callback.
        this.progressHandler.post(this.progressUpdater);
        this.mainHandler.postDelayed(new PlayVideoProgressRunnable(this, 2), 500);
    }

    @Override
    public void onBackPressed() {
        // This guard makes repeated back presses no-ops, so the release, setResult and ad run only
        // once.
        if (this.exiting) {
            return;
        }
        this.exiting = true;
        try {
            // Clears every pending post on mainHandler. progressHandler only has progressUpdater
            // removed.
            this.mainHandler.removeCallbacksAndMessages(null);
            this.progressHandler.removeCallbacks(this.progressUpdater);
            o0_2 exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.M();
            }
            // Cleared so that the seek callbacks and ResetPlaybackAction, which null-check player,
            // do nothing afterwards.
            this.player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ad eligibility is read before finishing. The same flag goes back to the caller and
        // decides whether the ad is shown.
        AdManager adManager = AdManager.INSTANCE;
        boolean hasShowAd = adManager.canShowAd(this);
        if (this.fromStudio == 1) {
            Intent intent = new Intent();
            intent.putExtra("extra_has_show_ad", hasShowAd);
            // -1 is Activity.RESULT_OK. A result is set only when launched through startForResult.
            setResult(-1, intent);
        }
        finish();
        // Zero resources disable the exit animation.
        overridePendingTransition(0, 0);
        if (hasShowAd) {
            adManager.showAd(10, this, null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);
        setStatusBarColor(R.color.black);

    }

    @Override
    public void onPause() {
        super.onPause();
        o0_2 exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.b(false);
        }
    }

    /**
     * Launches with extra_from_studio set to 1, which makes onBackPressed return a result.
     */
    public static final void startForResult(int requestCode, Activity activity, String videoPath, boolean showRating) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("extra_from_studio", 1);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("show_rating", showRating);
        activity.startActivityForResult(intent, requestCode);
    }

}
