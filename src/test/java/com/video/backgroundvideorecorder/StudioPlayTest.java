/*
 * Drives the Studio list, its per-row menu and the player screen under Robolectric against real
 * video files. Each test first makes short clips with the system ffmpeg and inserts matching rows
 * into VideoDatabase. openStudio then launches the app, selects Home's first tab, waits for the
 * list to load and keeps the HomeActivity in home for later dialogs and results. Clicks,
 * broadcasts and touch events act on the screens, and since some results arrive later, idle and
 * waitFor run the main looper until the expected state shows. The database singleton is reset
 * before each test and BillingService's static store is emptied after it, so no rows or purchases
 * carry over.
 */
package com.video.backgroundvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.quality.StudioDetailDialog;
import app.rating.FilePathsKt;
import app.studio.StudioFragment;
import app.studio.TrimVideoFragment;
import com.android.billingclient.api.BillingService;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.video.backgroundvideorecorder.custom_view.VideoControllerView;
import com.video.backgroundvideorecorder.model.Video;
import com.video.backgroundvideorecorder.ui.activity.HomeActivity;
import com.video.backgroundvideorecorder.ui.activity.PlayVideoActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import database.VideoDatabase;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Studio (list, item menu) and Play, reached from Home's Studio tab as a pro user. */
@RunWith(RobolectricTestRunner.class)
public class StudioPlayTest {
    /**
     * Robolectric's application: permissions are granted, broadcasts sent and started intents read
     * through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openStudio; tests that show dialogs or hand back results read it afterwards, so
     * openStudio must run first.
     */
    private HomeActivity home;

    @Before
    public void storage() {
        // Each test is a fresh process: the database singleton of an earlier one goes.
        VideoDatabase.Companion.setInstance(null);
        // Makes the app's permission checks for this permission report granted on the shadow
        // application.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void emptyStore() {
        // BillingService keeps products and purchases in static lists that outlive a test, so a
        // purchase added in one test would still be owned in the next.
        BillingService.clear();
    }

    /**
     * Writes a real one-second 160x120 clip at 10 fps into the app's recording directory, then
     * inserts a row for it; createdAt decides the row's place in the newest-first list.
     */
    private Video record(String name, long createdAt, String uri) throws Exception {
        File file = new File(FilePathsKt.getRecordingDirectory(), name + ".mp4");
        // Needs ffmpeg at /usr/bin; -y overwrites a clip of the same name, and inheritIO puts
        // ffmpeg's errors in the test output.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start();
        // A nonzero exit means no usable clip, so the test fails here rather than later inside the
        // app.
        assertEquals(0, p.waitFor());
        Video video = new Video(0, file.getPath(), name, 1000, file.length(), createdAt, uri);
        VideoDatabase.getInstance(app).insertVideo(video);
        return video;
    }

    /**
     * Runs the tasks already due on the main looper; it neither advances the clock nor waits for
     * other threads, which waitFor does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1000 times, each time sleeping 10 ms of real time and advancing the main looper
     * 10 ms, so about ten seconds at most; it returns as soon as done holds.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checked once more after the loop, so a condition that never came true fails with "timed
        // out" instead of returning quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Home's Studio tab: a pro user owns a subscription, a free one starts in a listed country. */
    private StudioFragment openStudio(boolean pro) throws Exception {
        if (pro) {
            StartApp.ownSubscription();
        } else {
            shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("vn");
        }
        // The last screen the launch returns is cast to HomeActivity; the cast fails if the launch
        // ends on another screen.
        List<Activity> screens = StartApp.launch(2);
        home = (HomeActivity) screens.get(screens.size() - 1);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // The fragment is looked up after the tab is selected; if several match, the last one
        // wins.
        StudioFragment studio = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudioFragment) studio = (StudioFragment) f;
        }
        // Copied into an effectively final local, because the lambda cannot capture studio, which
        // the loop reassigns.
        StudioFragment s = studio;
        // The list counts as loaded once its progress bar is gone; before that the adapter may
        // still be empty.
        waitFor(() -> s.requireView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        StartApp.show(home);
        return studio;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows on
     * screen can be reached.
     */
    private static View row(StudioFragment studio, int position) {
        RecyclerView rv = studio.requireView().findViewById(R.id.rv_studio);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts rows in SQLite directly, apart from the adapter, so a test can tell a deleted row
     * from one only missing from the list; try-with-resources closes the cursor.
     */
    private int rows() {
        try (Cursor c = VideoDatabase.getInstance(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM video_table", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Opens a row's menu through its iv_menu button; the cast and the isShowing check fail if some
     * other dialog came up instead.
     */
    private StudioDetailDialog menu(StudioFragment studio, int position) {
        row(studio, position).findViewById(R.id.iv_menu).performClick();
        idle();
        StudioDetailDialog dialog = (StudioDetailDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Clicks a view in the menu, then runs what the click posted, such as the alert or intent it
     * starts.
     */
    private static void tap(StudioDetailDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * The latest dialog, read right after a tap that opens a confirmation or details box.
     */
    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void studioListsNewestFirstAndDropsRowsWhoseFileIsGone() throws Exception {
        // Rows at createdAt 1000, 2000 and 3000; the 3000 file is deleted before the screen opens.
        record("older", 1000, null);
        record("newer", 2000, null);
        Video gone = record("gone", 3000, null);
        new File(gone.path).delete();
        StudioFragment studio = openStudio(true);
        // So the list shows two, newest first, and a database count of 2 shows the row of the
        // missing file was deleted, not just hidden.
        assertEquals(2, studio.adapter.items.size());
        assertEquals("newer", studio.adapter.items.get(0).title);
        assertEquals("older", studio.adapter.items.get(1).title);
        assertEquals(2, rows());
        assertEquals("newer", ((TextView) row(studio, 0).findViewById(R.id.text_title)).getText().toString());
        // The one-second clip shows as 00:01.
        assertEquals("00:01", ((TextView) row(studio, 0).findViewById(R.id.text_duration)).getText().toString());
        assertEquals(View.GONE, studio.requireView().findViewById(R.id.text_no_video).getVisibility());
    }

    @Test
    public void emptyStudioShowsTheEmptyViewAndReloadsOnBroadcast() throws Exception {
        StudioFragment studio = openStudio(true);
        // No rows yet, so the empty text is visible.
        assertEquals(View.VISIBLE, studio.requireView().findViewById(R.id.text_no_video).getVisibility());
        // Recorded after the list loaded, so nothing shows it until a broadcast reloads.
        record("late", 1000, null);
        // A permission grant reloads an empty list.
        app.sendBroadcast(new Intent("action_permission_granted"));
        waitFor(() -> studio.adapter.items.size() == 1);
        assertEquals(View.GONE, studio.requireView().findViewById(R.id.text_no_video).getVisibility());
        record("later", 2000, null);
        // A filled list ignores a permission grant but follows a reload.
        app.sendBroadcast(new Intent("action_permission_granted"));
        // Nothing appears to wait for here, so a fixed 200 ms plus idle gives an unwanted reload
        // time to land before the count is checked to still be 1.
        Thread.sleep(200);
        idle();
        assertEquals(1, studio.adapter.items.size());
        app.sendBroadcast(new Intent("action_reload_studio"));
        // action_reload_studio reloads even a filled list, bringing both rows with "later" (2000)
        // on top.
        waitFor(() -> studio.adapter.items.size() == 2);
        assertEquals("later", studio.adapter.items.get(0).title);
    }

    @Test
    public void tapPlaysTheVideoWithSeekingPlayPauseAndBack() throws Exception {
        Video video = record("clip", 1000, null);
        StudioFragment studio = openStudio(true);
        // A row tap starts PlayVideoActivity with the file path as video_path; Robolectric only
        // records the intent, so the test builds the activity from it.
        row(studio, 0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.path, intent.getStringExtra("video_path"));

        // The shadow retriever knows nothing about a path until told, so the clip's 1000 ms
        // duration is registered before the screen opens.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        idle();
        StartApp.show(play);
        ImageView button = play.findViewById(R.id.imageControlPlay);
        // Playback starts by itself half a second after the screen opens.
        waitFor(() -> play.player.isPlaying());
        // The button shows the pause icon while playing and the play icon once paused.
        assertEquals(R.drawable.ic_pause_exo, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        idle();
        assertFalse(play.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play_exo, shadowOf(button.getDrawable()).getCreatedFromResId());

        VideoControllerView controller = play.findViewById(R.id.videoControllerView);
        // The bar's middle is the time label, twice the padding, then half the bar; with label 40,
        // padding 10 and bar 200 that is 40 + 20 + 100 = 160.
        float middle = controller.timeLabelWidth + 2 * controller.horizontalPadding + controller.barLength / 2;
        float x = middle + controller.touchOffset;
        long t = SystemClock.uptimeMillis();
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
        // The middle of a 1000 ms clip is 500 ms; 20 ms of slack allows for rounding, and progress
        // 50 with 1 of slack is the same point as a percentage.
        waitFor(() -> Math.abs(play.player.getCurrentPosition() - 500) < 20);
        assertEquals(50f, controller.progress, 1f);

        // Played to the end, the player goes back to the start and pauses.
        button.performClick();
        // Clicking from paused resumes at 500 ms, and the remaining half plays out inside the next
        // waitFor.
        assertTrue(play.player.getPlayWhenReady());
        // The pause and the seek to the start reach the player one after the other.
        waitFor(() -> !play.player.getPlayWhenReady() && play.player.getCurrentPosition() == 0);
        assertEquals(R.drawable.ic_play_exo, shadowOf(button.getDrawable()).getCreatedFromResId());

        Toolbar toolbar = play.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, which reaches its back button without
        // an id lookup.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(play.isFinishing());
        // After back the activity has finished, dropped its player and set RESULT_OK.
        assertNull(play.player);
        assertEquals(Activity.RESULT_OK, shadowOf(play).getResultCode());
        // Back on Home, a return from the player without an ad asks whether the app is useful.
        shadowOf(home).receiveResult(intent, shadowOf(play).getResultCode(), shadowOf(play).getResultIntent());
        idle();
        // The rating dialog is recognised by its btn_yes view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
    }

    @Test
    public void thePlayerClosedWithoutBackLetsItsPlayerGo() throws Exception {
        Video video = record("clip", 1000, null);
        row(openStudio(true), 0).performClick();
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // Built from the intent the row tap started, as in the test above.
        ActivityController<PlayVideoActivity> play = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        // Kept before the screen ends, since the activity clears its own field.
        ExoPlayer player = play.get().player;
        // The system ends the screen, as on rotation.
        play.pause().stop().destroy();
        // STATE_IDLE shows the player was stopped or released instead of left playing.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertNull(play.get().player);
    }

    @Test
    public void menuOpensWithSharesAndShowsDetails() throws Exception {
        Video video = record("clip", 1000, null);
        StudioFragment studio = openStudio(true);
        tap(menu(studio, 0), R.id.btn_open_with);
        // Open with starts an activity carrying the same video_path extra a row tap uses.
        assertEquals(video.path, shadowOf(app).getNextStartedActivity().getStringExtra("video_path"));

        tap(menu(studio, 0), R.id.btn_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.video.videorecord.backgroundvideorecorder.provider", uri.getAuthority());
        // Reading the whole stream back and matching the file length shows the shared uri resolves
        // to the clip itself.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(new File(video.path).length(), in.readAllBytes().length);
        }

        tap(menu(studio, 0), R.id.btn_detail);
        // Details come in the alert's standard message view.
        String message = ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("clip.mp4") && message.contains(video.path));
        // Decimal kilobytes with one decimal: a 12345-byte file gives "12.3 kB", and the message
        // must end with this size line.
        String size = app.getString(R.string.text_size) + ": " + String.format("%.1f kB", new File(video.path).length() / 1000.0);
        assertTrue(message, message.contains(": 00:01\n") && message.endsWith(size));
    }

    @Test
    public void deleteAsksFirstAndNeedsAUriUnderScopedStorage() throws Exception {
        // Row 0 will be "withuri" (createdAt 2000, with a media uri), row 1 "nouri" without one.
        record("nouri", 1000, null);
        record("withuri", 2000, "content://media/external/video/media/7");
        StudioFragment studio = openStudio(true);
        tap(menu(studio, 0), R.id.btn_delete);
        // Cancel leaves both rows.
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, rows());

        tap(menu(studio, 0), R.id.btn_delete);
        // Confirming on row 0 deletes "withuri": one row left, only "nouri" listed, success toast.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rows());
        assertEquals(1, studio.adapter.items.size());
        assertEquals("nouri", studio.adapter.items.get(0).title);
        assertEquals(app.getString(R.string.msg_delete_success), ShadowToast.getTextOfLatestToast());

        StartApp.show(home);
        // Row 0 is now "nouri", which has no uri; the delete is refused with the failure toast and
        // the row stays.
        tap(menu(studio, 0), R.id.btn_delete);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rows());
        assertEquals(app.getString(R.string.msg_delete_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trimAndCompressProbeTheFileThenOpenTheTrimmerForAFreeUser() throws Exception {
        record("clip", 1000, null);
        // A free user, so the trimmer is reached without a subscription.
        StudioFragment studio = openStudio(false);
        // Both menu entries take the same path; only the compress flag in the trimmer's arguments
        // differs.
        for (int id : new int[] {R.id.btn_trim_video, R.id.btn_compress_video}) {
            tap(menu(studio, 0), id);
            // The trimmer appears only after the file is probed, so the test polls until
            // TrimVideoFragment fills the main container.
            waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TrimVideoFragment);
            Fragment trimmer = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
            assertEquals(id == R.id.btn_compress_video, trimmer.requireArguments().getBoolean("extra_video_compress"));
            // The test clip has no audio stream.
            assertTrue(trimmer.requireArguments().getBoolean("extra_video_silent"));
            Video probed = (Video) trimmer.requireArguments().getSerializable("extra_video_path");
            // The probed Video passed as extra_video_path carries the 160x120 size record gave the
            // clip.
            assertEquals("160x120", probed.getResolution());
            // Popping the trimmer brings Studio back so the next menu can open on row 0.
            home.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
