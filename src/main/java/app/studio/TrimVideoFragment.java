/*
 * Runs the trim, split and compress screen for one video: it reads a Video and two flags from its
 * arguments, measures the clip, offers a choice of output resolution, and plays the file in an
 * ExoPlayer whose position follows the crop handles and the seek bar. startTime and endTime, in
 * milliseconds, are the state shared by the crop view callbacks, which write them, and the
 * overridden getters, which hand them to VideoPlayerFragment. ResolutionChangeHandler writes
 * selectedResolution and its label from outside. View lookups go through a per-fragment cache that
 * is emptied when the view is destroyed. The fragment should be built through newInstance, since
 * onViewCreated closes the screen when no Video argument is present.
 */
package app.studio;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import app.core.CropTimeSetup;
import app.rating.VideoMediaKt;
import app.rating.VideoResolutions;
import app.ads.AdManager;

import model.BaseModel;
import model.RenderModel;
import model.ResolutionInfo;
import com.video.videorecord.backgroundvideorecorder.R;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.video.backgroundvideorecorder.custom_view.CropVideoTimeView;
import com.video.backgroundvideorecorder.custom_view.EditMode;
import com.video.backgroundvideorecorder.custom_view.VideoControllerView;
import com.video.backgroundvideorecorder.model.Video;
import com.video.backgroundvideorecorder.ui.activity.ProgressActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.math.MathKt;

/**
 * Completion callbacks from MediaPlayer are accepted but ignored; playback runs on the ExoPlayer
 * held in the inherited player field.
 */
public final class TrimVideoFragment extends VideoPlayerFragment implements MediaPlayer.OnCompletionListener {
    public static final int initialIndex = 0;
    /**
     * Starts in TRIM mode; setTrimType changes it and toggles the selector views and the crop
     * view's mode to match.
     */
    public EditMode trimType = EditMode.TRIM;
    /**
     * Set in onViewCreated from VideoMediaKt, separately from endTime, which comes from
     * MediaMetadataRetriever; onSeeking scales seek percentages against this value.
     */
    public long totalDuration;
    public Video video;
    /**
     * Trim bounds in milliseconds, rounded or truncated from the crop view's float times depending
     * on which callback wrote them.
     */
    public int startTime;
    public int endTime;
    /**
     * Maps view ids to views found under getView(); a LinkedHashMap keeps insertion order,
     * although lookups only use the key.
     */
    public Map<Integer, View> trimViewCache = new LinkedHashMap<>();
    public boolean isSilent;
    public boolean isCompress;
    /**
     * Replaced with the options from VideoResolutions only when the source width and height are
     * both valid.
     */
    public ArrayList<Integer> resolutionList = new ArrayList<>();
    /**
     * -1 marks that nothing has been chosen yet, so onViewCreated picks the first option only once
     * and keeps a choice made earlier on the same fragment instance.
     */
    public int selectedResolution = -1;

    public boolean isRendering;

    /**
     * The "extra_video_path" key holds the whole Serializable Video, not a path string; all three
     * keys must match the ones read back in onViewCreated.
     */
    public static final TrimVideoFragment newInstance(Video video, boolean isSilent, boolean isCompress) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_video_path", video);
        arguments.putBoolean("extra_video_silent", isSilent);
        arguments.putBoolean("extra_video_compress", isCompress);
        TrimVideoFragment fragment = new TrimVideoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public CropVideoTimeView getCropTimeView() {
        return (CropVideoTimeView) getCachedView(R.id.cropTimeView);
    }

    @Override
    public int getPlayState() {
        // Returns 1 in TRIM mode and 2 in any other mode.
        return this.trimType == EditMode.TRIM ? 1 : 2;
    }

    @Override
    public int getStartTime() {
        return this.startTime;
    }

    @Override
    public int getEndTime() {
        return this.endTime;
    }

    @Override
    public long getDuration() {
        return this.totalDuration;
    }

    @Override
    public VideoControllerView getControllerView() {
        return (VideoControllerView) getCachedView(R.id.videoControllerView);
    }

    @Override
    public ImageView getOverlayView() {
        return (AppCompatImageView) getCachedView(R.id.icPlay);
    }

    public PlayerView getPlayerView() {
        return (PlayerView) getCachedView(R.id.playerViewInTrim);
    }

    /**
     * Memoizes findViewById; returns null when the view hierarchy does not exist yet or the id is
     * absent, and nulls are not cached, so a later call retries the lookup.
     */
    public View getCachedView(int id) {
        Map<Integer, View> viewCache = this.trimViewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            View found;
            if (root != null) {
                found = root.findViewById(id);
            } else {
                found = null;
            }
            view = found;
            if (view == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Pops this fragment off the activity's back stack and then always asks AdManager to show an
     * ad; requireActivity throws if the fragment is no longer attached.
     */
    public void closeScreen() {
        try {
            FragmentActivity activity = getActivity();
            FragmentManager fragmentManager;
            if (activity != null) {
                fragmentManager = activity.getSupportFragmentManager();
            } else {
                fragmentManager = null;
            }
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        } catch (IllegalStateException e) {
            // A failed pop is only logged, so the ad call below still runs.
            e.printStackTrace();
        }
        AdManager adManager = AdManager.INSTANCE;
        adManager.showAd(10, requireActivity(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_trim_video, parent, false);
    }

    @Override
    public void onViewCreated(View view) {
        ((PlayerView) getCachedView(R.id.playerViewInTrim)).hideController();
        Bundle arguments = getArguments();
        boolean isCompress = false;
        this.video = arguments == null ? null : (Video) arguments.getSerializable("extra_video_path");
        Bundle arguments2 = getArguments();
        this.isSilent = arguments2 == null ? false : arguments2.getBoolean("extra_video_silent");
        Bundle arguments3 = getArguments();
        if (arguments3 != null) {
            isCompress = arguments3.getBoolean("extra_video_compress");
        }
        this.isCompress = isCompress;
        // Without a Video argument there is nothing to trim, so the screen closes before any
        // listener or player is set up.
        if (this.video == null) {
            closeScreen();
            return;
        } else {

            if (this.isCompress) {
                ((LinearLayout) getCachedView(R.id.view_compress)).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) getCachedView(R.id.view_compress)).setVisibility(View.GONE);
            }

            Video video = this.video;
            if (video != null) {
                this.totalDuration = VideoMediaKt.getVideoDurationMs(requireContext(), video.path);
                String path = video.path;
                // Stays -1 if setDataSource, extraction or parsing throws, in which case endTime
                // and the controller's maximum both become -1.
                long durationMs = -1L;
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(path);
                    // The duration is a millisecond string.
                    // A missing value maps to "-1".
                    String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    mediaMetadataRetriever.release();
                    if (durationText == null) {
                        durationText = "-1";
                    }
                    durationMs = Long.parseLong(durationText);
                } catch (Exception unused) {
                }
                this.startTime = 0;
                // Narrowing to int keeps the millisecond value as long as it fits; endTime and the
                // controller's maximum share this value.
                int duration = (int) durationMs;
                this.endTime = duration;
                getControllerView().setMaxDuration(duration);
                // Posted to the crop view so the setup runs later on the UI thread instead of
                // inside onViewCreated.
                getCropTimeView().post(new CropTimeSetup(this, video));
            }
        }
        // The controller reports seeking both as a percentage while dragging and as an absolute
        // position when the drag ends.
        getControllerView().setOnChangeListener(new VideoControllerView.OnChangeListener() {
            @Override
            public void onSeekFinished(int position) {
                ExoPlayer player = TrimVideoFragment.this.player;
                if (player != null) {
                    player.seekTo(position);
                }
            }

            @Override
            public void onSeeking(float percentage) {
                ExoPlayer player = TrimVideoFragment.this.player;
                if (player != null) {
                    // percentage is the percent of totalDuration. For example, percentage = 25 and totalDuration =
                    // 80000 give 20000 ms.
                    player.seekTo((long) (percentage * ((float) TrimVideoFragment.this.totalDuration) / 100f));
                }
            }
        });
        getCropTimeView().setOnChangeListener(new CropVideoTimeView.OnChangeListener() {
            @Override
            public void onRightHandleMoved(float timeMs) {
                // endTime is updated before any seek, so the bound is stored even when the player
                // is null.
                TrimVideoFragment.this.endTime = MathKt.roundToInt(timeMs);
                ExoPlayer exoPlayer = TrimVideoFragment.this.player;
                if (exoPlayer != null) {
                    // Passes a position two seconds before the handle, e.g. 10000 becomes 8000.
                    // For timeMs below 2000 the value is negative.
                    exoPlayer.seekTo(((long) timeMs) - 2000);
                }
                // In TRIM mode this second seek lands on the left handle, so the final position is
                // the trim start; in other modes it is 0.
                if (TrimVideoFragment.this.trimType == EditMode.TRIM) {
                    ExoPlayer exoPlayer2 = TrimVideoFragment.this.player;
                    if (exoPlayer2 != null) {
                        exoPlayer2.seekTo(TrimVideoFragment.this.getCropTimeView().getLeftProgress());
                        return;
                    }
                    return;
                }
                ExoPlayer exoPlayer3 = TrimVideoFragment.this.player;
                if (exoPlayer3 != null) {
                    exoPlayer3.seekTo(0L);
                }
            }

            @Override
            public void onLeftHandleReleased(float timeMs) {
                // Releasing the left handle stores the start, seeks there, pauses and shows the
                // play overlay so the user can replay from the new start.
                TrimVideoFragment.this.startTime = MathKt.roundToInt(timeMs);
                ExoPlayer exoPlayer = TrimVideoFragment.this.player;
                if (exoPlayer != null) {
                    exoPlayer.seekTo((long) timeMs);
                }
                ExoPlayer exoPlayer2 = TrimVideoFragment.this.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.setPlayWhenReady(false);
                }
                ((AppCompatImageView) TrimVideoFragment.this.getCachedView(R.id.icPlay)).setVisibility(View.VISIBLE);
                if (TrimVideoFragment.this.getCropTimeView().showCurrentProgress) {
                    TrimVideoFragment.this.getCropTimeView().setShowCurrentProgress(false);
                }
            }

            @Override
            public void onMiddleMoved(float timeMs) {
                // Dragging the middle of the range only moves playback and leaves startTime and
                // endTime unchanged.
                ExoPlayer exoPlayer = TrimVideoFragment.this.player;
                if (exoPlayer != null) {
                    exoPlayer.seekTo((long) timeMs);
                }
            }

            @Override
            public void onRangeChanged(float startMs, float endMs) {
                // Plain truncation to int, whereas the release callbacks convert through MathKt.roundToInt.
                TrimVideoFragment.this.startTime = (int) startMs;
                TrimVideoFragment.this.endTime = (int) endMs;
            }

            @Override
            public void onLeftHandleMoved(float timeMs) {
                TrimVideoFragment.this.startTime = MathKt.roundToInt(timeMs);
                ExoPlayer exoPlayer;
                // In TRIM mode playback follows the left handle; in other modes it is held at 0,
                // for example timeMs = 5000 seeks to 5000 only when trimming.
                if (TrimVideoFragment.this.trimType == EditMode.TRIM) {
                    exoPlayer = TrimVideoFragment.this.player;
                    if (exoPlayer != null) {
                        exoPlayer.seekTo((long) timeMs);
                    }
                } else {
                    ExoPlayer exoPlayer2 = TrimVideoFragment.this.player;
                    if (exoPlayer2 != null) {
                        exoPlayer2.seekTo(0L);
                    }
                }
                VideoControllerView controllerView = (VideoControllerView) TrimVideoFragment.this.getCachedView(R.id.videoControllerView);
                // The controller's played position is set directly and invalidate() forces a
                // redraw, so the bar tracks the handle even while the player is paused.
                controllerView.playedDuration = MathKt.roundToLong(timeMs);
                controllerView.invalidate();
            }

            @Override
            public void onRightHandleReleased(float timeMs) {
                // Mirrors onLeftHandleReleased for the end bound, seeking two seconds before it so
                // the final part of the range can be previewed.
                TrimVideoFragment.this.endTime = MathKt.roundToInt(timeMs);
                ExoPlayer exoPlayer = TrimVideoFragment.this.player;
                if (exoPlayer != null) {
                    exoPlayer.seekTo(((long) timeMs) - 2000);
                }
                ExoPlayer exoPlayer2 = TrimVideoFragment.this.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.setPlayWhenReady(false);
                }
                ((AppCompatImageView) TrimVideoFragment.this.getCachedView(R.id.icPlay)).setVisibility(View.VISIBLE);
                if (TrimVideoFragment.this.getCropTimeView().showCurrentProgress) {
                    TrimVideoFragment.this.getCropTimeView().setShowCurrentProgress(false);
                }
            }

            @Override
            public void onTouchDown(float timeMs) {
                // Any touch on the crop view pauses playback before a handle or range move is
                // reported.
                ExoPlayer exoPlayer = TrimVideoFragment.this.player;
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                }
            }
        });
        // The same EditorClickListener class serves every clickable view here, each instance built
        // with its own integer from 0 to 5.
        getCachedView(R.id.bgView).setOnClickListener(new EditorClickListener(this, 0));
        // The trim and split mode buttons are hidden when the screen is used for compression.
        if (this.isCompress) {
            ((LinearLayout) getCachedView(R.id.view_trim_cut)).setVisibility(View.GONE);
        }


        ((ConstraintLayout) getCachedView(R.id.btnTrim)).setOnClickListener(new EditorClickListener(this, 1));
        ((ConstraintLayout) getCachedView(R.id.btnSplit)).setOnClickListener(new EditorClickListener(this, 2));

        ((LinearLayout) getCachedView(R.id.layout_select_resolution)).setOnClickListener(new EditorClickListener(this, 3));

        String resolution = this.video.getResolution();
        BaseModel baseModel = this.video;
        ResolutionInfo size = VideoResolutions.resolveVideoSize(resolution, baseModel.path, this.video.getOrientation());
        int width = size.width;
        // A width or height of -1 or 0 means the size could not be resolved; an error toast is
        // shown and the resolution list stays as it was.
        if (width == -1 || size.height == -1 || width == 0 || size.height == 0) {
            Toast.makeText(requireContext(), getString(R.string.text_error), Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<Integer> resolutionOptions = VideoResolutions.getResolutionOptions(size.width, size.height, false);
            this.resolutionList = resolutionOptions;
            // For example, if the options are [1080, 720, 480], selectedResolution becomes 1080
            // and the label reads the Original text followed by "(1080P)".
            if (!resolutionOptions.isEmpty() && this.selectedResolution == -1) {
                this.selectedResolution = this.resolutionList.get(0).intValue();
                ((TextView) getCachedView(R.id.text_resolution)).setText(getString(R.string.text_original) + "(" + this.selectedResolution + "P)");
            }
        }
        // The VIP badge appears only when compressing and isPro() is false.
        if (this.isCompress && !isPro()) {
            ((ImageView) getCachedView(R.id.iv_vip)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) getCachedView(R.id.iv_vip)).setVisibility(View.GONE);
        }


        Toolbar backToolbar = (Toolbar) getCachedView(R.id.toolbar);
        if (this.isCompress) {
            backToolbar.setTitle(getString(R.string.text_compress));
        } else {
            backToolbar.setTitle(getString(R.string.text_trim_video));
        }
        backToolbar.setNavigationOnClickListener(new EditorClickListener(this, 4));
        ((LinearLayout) getCachedView(R.id.view_save)).setOnClickListener(new EditorClickListener(this, 5));
        BaseModel baseModel2 = this.video;
        String path = baseModel2.path;
        // A new player is built each time the view is created and attached to the PlayerView when
        // that view exists.
        this.player = new ExoPlayer.Builder(requireContext()).build();
        PlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.setPlayer(this.player);
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(requireContext()).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(requireContext(),
                "videomaker", bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        Uri uri = Uri.fromFile(new File(path));
        // Plays the local file as a progressive source with DRM turned off and the default
        // load-error policy.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setDrmSessionManagerProvider(mediaItem -> drmSessionManager).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(uri));
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
        ExoPlayer exoPlayer2 = this.player;
        if (exoPlayer2 != null) {
            PlayerEventListener listener = new PlayerEventListener(this);
            // Registers the listener straight on the player's listener list
            exoPlayer2.addListener(listener);
        }
        PlayerView playerView2 = getPlayerView();
        if (playerView2 != null) {
            playerView2.setUseController(false);
        }
        // This pause overrides the earlier setPlayWhenReady(true), so after prepare the player
        // sits paused rather than autoplaying.
        ExoPlayer exoPlayer3 = this.player;
        if (exoPlayer3 != null) {
            exoPlayer3.setPlayWhenReady(false);
        }
        ExoPlayer exoPlayer4 = this.player;
        if (exoPlayer4 != null) {
            // The true flag resets the player's position, so the seek to startTime must come after
            // this call.
            exoPlayer4.setMediaSource(mediaSource, true);
            exoPlayer4.prepare();
        }
        ExoPlayer exoPlayer5 = this.player;
        if (exoPlayer5 != null) {
            exoPlayer5.seekTo(this.startTime);
        }
        // Starts the inherited progressRunnable on the inherited handler once the player is
        // prepared.
        handler.post(progressRunnable);
    }

    public final void setTrimType(EditMode trimType) {
        this.trimType = trimType;
        // Ordinal 0 shows the trim selector and ordinal 1 the split selector; both branches pause
        // and rewind to 0 and hide the current-progress mark, and any other ordinal only updates
        // the crop view's mode.
        int ordinal = trimType.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                getCachedView(R.id.viewSelectTrim).setVisibility(View.INVISIBLE);
                getCachedView(R.id.viewSelectSplit).setVisibility(View.VISIBLE);
                ExoPlayer exoPlayer = this.player;
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                }
                ExoPlayer exoPlayer2 = this.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.seekTo(0L);
                }
                getCropTimeView().setShowCurrentProgress(false);
            }
        } else {
            getCachedView(R.id.viewSelectTrim).setVisibility(View.VISIBLE);
            getCachedView(R.id.viewSelectSplit).setVisibility(View.INVISIBLE);
            ExoPlayer exoPlayer3 = this.player;
            if (exoPlayer3 != null) {
                exoPlayer3.setPlayWhenReady(false);
            }
            ExoPlayer exoPlayer4 = this.player;
            if (exoPlayer4 != null) {
                exoPlayer4.seekTo(0L);
            }
            getCropTimeView().setShowCurrentProgress(false);
        }
        // The crop view receives the mode in every case, after the views and player have been
        // updated.
        getCropTimeView().setTrimType(this.trimType);
    }





    /**
     * Opens ProgressActivity with render type 1 and the model as an extra; Intent.putExtra needs
     * RenderModel to be Serializable or Parcelable.
     */
    public final void startRender(RenderModel renderModel) {
        isRendering = false;
        Intent intent = new Intent(requireContext(), ProgressActivity.class);
        intent.putExtra("extra_render_type", 1);
        intent.putExtra("extra_render_model", renderModel);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps views from a destroyed hierarchy from being returned once the
        // view is created again.
        this.trimViewCache.clear();
    }

    @Override
    public void clearViewCache() {
        this.trimViewCache.clear();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
