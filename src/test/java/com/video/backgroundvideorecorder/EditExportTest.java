/*
 * End-to-end Robolectric tests of the video tools: each test seeds a real ffmpeg clip into an
 * in-memory MediaStore, walks from the launcher through Home's Edit tab to the picker and the trim
 * or compress screen, then checks the RenderModel handed to ProgressActivity or the file
 * ProgressService writes. The helpers chain in order: editTab, pickScreen, pick or
 * pickFromAnotherApp, save, then export. export leaves the service created but not started, kept
 * in the service and start fields, so each test delivers its commands itself. waitFor mixes real
 * sleeps with main-looper time because ffmpeg and the loaders run on other threads.
 */
package com.video.backgroundvideorecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.*;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.studio.EditFragment;
import database.VideoDatabase;
import model.RenderModel;
import app.studio.TrimVideoFragment;
import com.android.billingclient.api.BillingService;
import com.google.android.material.tabs.TabLayout;
import com.video.backgroundvideorecorder.service.ProgressService;
import com.video.backgroundvideorecorder.ui.activity.*;
import com.video.videorecord.backgroundvideorecorder.R;

import java.io.File;
import java.time.Duration;
import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** Edit tab, picking, trimming, cutting, compressing and exporting, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class EditExportTest {
    /** The device's MediaStore: rows in memory, files under the external storage. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Every row ever inserted, in insert order; a row's _id is its index plus one, and the
         * export test reads index 1 as the row inserted after the seeded clip.
         */
        final List<ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // Ids start at 1, so the first clip makeVideo inserts gets id 1, the id the other-app
            // test appends to the video collection uri.
            row.put("_id", rows.size() + 1L);
            // Without _data, the path is built from _display_name under the external public
            // directory for relative_path.
            if (!row.containsKey("_data")) row.put("_data", new File(Environment.getExternalStoragePublicDirectory(row.getAsString("relative_path")), row.getAsString("_display_name")).getPath());
            File folder = new File(row.getAsString("_data")).getParentFile();
            // The bucket is the parent folder: Movies/clip.mp4 lands in bucket Movies and
            // DCIM/Camera/take.mp4 in Camera, keyed by the folder's full path.
            row.put("bucket_display_name", folder.getName());
            row.put("bucket_id", folder.getPath());
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        List<ContentValues> match(Uri uri, String where, String[] args) {
            List<ContentValues> found = new ArrayList<>();
            // A numeric last segment narrows the match to that _id; a collection uri matches every
            // row.
            String id = uri.getLastPathSegment();
            for (ContentValues row : rows) {
                // Only the first word of the selection is read as the column and only args[0] as
                // its value, so "bucket_id = ?" compares bucket_id.
                if ((!id.matches("\\d+") || row.getAsString("_id").equals(id)) && (where == null || args[0].equals(row.getAsString(where.split(" ")[0])))) found.add(row);
            }
            return found;
        }

        @Override public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            List<ContentValues> found = match(uri, where, args);
            Set<String> columns = new LinkedHashSet<>();
            // Without a projection the cursor carries every column any matched row has, in
            // first-seen order; a row lacking one of them gives null there.
            if (projection != null) columns.addAll(Arrays.asList(projection));
            else for (ContentValues row : found) columns.addAll(row.keySet());
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : found) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String c : columns) builder.add(row.get(c));
            }
            return cursor;
        }

        @Override public int update(Uri uri, ContentValues values, String where, String[] args) {
            List<ContentValues> found = match(uri, where, args);
            // Matched rows take the new values in place, so clearing is_pending on the export's
            // row shows up in rows.
            for (ContentValues row : found) row.putAll(values);
            return found.size();
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The first match for the uri gives the file; a uri with no row fails on get(0) with
            // IndexOutOfBoundsException.
            File file = new File(match(uri, null, null).get(0).getAsString("_data"));
            // Parent folders are created so that a write into a folder that does not exist yet,
            // such as the DCIM export folder, can open.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    private Application app;
    private DeviceMediaStore mediaStore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The held instance is set to null so that a database held from an earlier test is not
        // reused and video_table counts start from this test.
        VideoDatabase.Companion.setInstance(null);
        // Registered under the "media" authority, this provider receives every MediaStore uri the
        // app and the tests resolve.
        mediaStore = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        // Granted up front so the Edit tab goes straight to the picker; the permission test denies
        // one again.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO");
    }

    @After
    public void emptyStore() {
        BillingService.clear();
    }

    /** A real 1 s 160x120 video made by ffmpeg, registered in MediaStore as the camera app would. */
    private File makeVideo(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(""), name);
        file.getParentFile().mkdirs();
        // testsrc at 10 frames per second for 1 s gives 10 frames of 160x120; ffmpeg must exit
        // with 0, and its output is thrown away.
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-pix_fmt", "yuv420p", file.getPath()).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor());
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", file.getName());
        // 1000 ms matches the clip, so the trimmer's end time and the render model's duration both
        // come out as 1000.
        values.put("duration", 1000L);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        knowLength(file);
        return file;
    }

    /** The device's media framework reads the 1 s length of the file; Robolectric's is told it. */
    private void knowLength(File file) {
        // A plain path source and a uri parsed from the path are both registered, so whichever way
        // the app hands the file to the retriever, it reads the length.
        for (DataSource source : Arrays.asList(DataSource.toDataSource(file.getPath()), DataSource.toDataSource(app, Uri.parse(file.getPath())))) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        }
    }

    private static void layout(View view) {
        // A fixed 1080x1920 measure and layout makes a RecyclerView bind its first children, which
        // the tests then click.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward, running every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper run until the condition holds (ffmpeg runs on its own threads). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // At most 300 rounds of 50 ms real sleep and 100 ms of looper time, so about 15 s of real
        // time and 30 s of posted delays, before the final assertion fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Home (pro user's start, or free user's first open in a listed country), last tab: Edit. */
    private Fragment editTab(boolean pro) throws Exception {
        // An owned subscription and a free first open with country "vn" both route to Home, as
        // AppStartTest shows.
        if (pro) {
            StartApp.ownSubscription();
        } else {
            shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setNetworkCountryIso("vn");
        }
        List<Activity> screens = StartApp.launch(2);
        HomeActivity home = (HomeActivity) screens.get(screens.size() - 1);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // The last tab is Edit; 500 ms of looper time lets the pager attach its fragment.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle(500);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof EditFragment) return f;
        throw new AssertionError("no Edit tab");
    }

    /** Home, Edit tab, the tool's menu entry, the picking screen with its videos listed. */
    private SelectMediaActivity pickScreen(boolean pro, int menuId) throws Exception {
        editTab(pro).getView().findViewById(menuId).performClick();
        // The menu entry starts the picker through the application, so its intent is taken from
        // the application's shadow and replayed into a built activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectMediaActivity.class.getName(), next.getComponent().getClassName());
        SelectMediaActivity select = Robolectric.buildActivity(SelectMediaActivity.class, next).setup().get();
        RecyclerView grid = select.findViewById(R.id.rvVideo);
        // The grid fills from MediaStore off the main thread, so it is polled until a video is
        // listed.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return select;
    }

    /** The picked video's tool screen, once the probe has run. */
    private static TrimVideoFragment tool(SelectMediaActivity select) throws Exception {
        String tag = TrimVideoFragment.class.getName();
        // The tool fragment is added under its class name only after the picked video is probed,
        // so that tag is polled for.
        waitFor(() -> select.getSupportFragmentManager().findFragmentByTag(tag) != null);
        idle(500);
        return (TrimVideoFragment) select.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static TrimVideoFragment pick(SelectMediaActivity select) throws Exception {
        RecyclerView grid = select.findViewById(R.id.rvVideo);
        // Without a layout the grid has no children, and getChildAt(0) would return null.
        layout(grid);
        grid.getChildAt(0).performClick();
        return tool(select);
    }

    /** The picker's "other app" button; the app chosen hands back the uri. */
    private static TrimVideoFragment pickFromAnotherApp(SelectMediaActivity select, Uri uri) throws Exception {
        select.findViewById(R.id.btnOtherApp).performClick();
        Intent chooser = shadowOf(select).getNextStartedActivity();
        // The button opens a chooser; the result is delivered as if the chosen app returned
        // RESULT_OK with the uri as its data.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        return tool(select);
    }

    /** Save on the tool screen: the ProgressActivity intent it starts (null when none). */
    private Intent save(TrimVideoFragment tool) {
        tool.getView().findViewById(R.id.view_save).performClick();
        // Save may post work to the main looper before it starts anything; the intent returned is
        // whatever started first, which for a free user's compress is a PremiumActivity intent.
        idle(500);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void cutOfTheWholeVideoIsTooShortWhileItsTrimOpensTheProgressScreen() throws Exception {
        File video = makeVideo("Movies/clip.mp4");
        TrimVideoFragment tool = pick(pickScreen(true, R.id.layout_trim));
        // Split with the full 0 to 1000 ms range selected leaves no video, so save shows the
        // duration toast and starts nothing.
        tool.getView().findViewById(R.id.btnSplit).performClick();
        assertNull(save(tool));
        assertEquals(app.getString(R.string.msg_video_duration_equal_0), ShadowToast.getTextOfLatestToast());
        tool.getView().findViewById(R.id.btnTrim).performClick();
        Intent progress = save(tool);
        assertEquals(ProgressActivity.class.getName(), progress.getComponent().getClassName());
        RenderModel model = (RenderModel) progress.getSerializableExtra("extra_render_model");
        // Type 2 comes with trim here, and type 0 with compress in the resolution test.
        assertEquals(2, model.type);
        assertEquals(1000L, model.duration);
        // The command seeks to 0 and keeps 1000 ms, written as 00:00:00.0 and 00:00:01.0, and it
        // reads the picked file directly.
        assertEquals(Arrays.asList("-ss", "00:00:00.0", "-accurate_seek", "-i", video.getPath(), "-t", "00:00:01.0"),
                Arrays.asList(model.command).subList(0, 7));
        // ffmpeg's last argument is the temporary output, which is kept apart from outputPath
        // under DCIM.
        assertEquals(model.tempOutputPath, model.command[model.command.length - 1]);
        assertTrue(model.outputPath.contains("/DCIM/BackgroundVideoRecorder/Video_"));
    }

    @Test
    public void theTrimmerPlaysFromTheStartOfTheRangeWithoutSeekingBackToIt() throws Exception {
        makeVideo("Movies/clip.mp4");
        TrimVideoFragment trim = pick(pickScreen(true, R.id.layout_trim));
        int[] seeks = {0};
        // Only discontinuities with the seek reason are counted; playback advancing on its own
        // adds none.
        trim.player.addListener(new com.google.android.exoplayer2.Player.Listener() {
            @Override
            public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo from,
                    com.google.android.exoplayer2.Player.PositionInfo to, int reason) {
                seeks[0] += reason == com.google.android.exoplayer2.Player.DISCONTINUITY_REASON_SEEK ? 1 : 0;
            }
        });
        // Paused at the start of the range, the poll leaves the player where it is.
        idle(500);
        assertEquals(0, seeks[0]);
        // Tapping the video area starts playback; the position must advance without any seek.
        trim.getView().findViewById(R.id.bgView).performClick();
        waitFor(() -> trim.player.getCurrentPosition() > 0);
        assertEquals(0, seeks[0]);
    }

    /** Opens the progress screen for the intent and creates the service it starts. */
    private ProgressActivity export(Intent progress) {
        ProgressActivity screen = Robolectric.buildActivity(ProgressActivity.class, progress).setup().get();
        // ProgressActivity's start of the export service is read back from the application so it
        // can be replayed into a built service.
        start = shadowOf(app).getNextStartedService();
        assertEquals("action_start_export_video", start.getAction());
        // Only create runs here; each test calls onStartCommand itself, which lets the back test
        // deliver start and stop in a set order.
        service = Robolectric.buildService(ProgressService.class, start).create().get();
        return screen;
    }

    /**
     * Set by export and read by the test that called it.
     */
    private ProgressService service;
    private Intent start;

    @Test
    public void exportRunsFfmpegSavesIntoMediaStoreAndVideoTableThenOffersPlay() throws Exception {
        makeVideo("Movies/clip.mp4");
        ProgressActivity screen = export(save(pick(pickScreen(true, R.id.layout_trim))));
        // Start id 1 begins the ffmpeg run; the screen gets currentVideo only once the saved video
        // is handed back.
        service.onStartCommand(start, 0, 1);
        waitFor(() -> screen.currentVideo != null);
        File out = new File(screen.currentVideo.path);
        assertTrue(out.length() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutShare).getVisibility());
        assertTrue(((ProgressBar) screen.findViewById(R.id.progressExport)).getProgress() >= 90);
        // Index 0 is the seeded clip, so index 1 is the row the export inserted; is_pending 0
        // means it was released after writing.
        ContentValues row = mediaStore.rows.get(1);
        assertEquals(out.getPath(), row.getAsString("_data"));
        assertEquals(0, (int) row.getAsInteger("is_pending"));
        try (Cursor c = VideoDatabase.getInstance(app).getReadableDatabase().rawQuery("SELECT * FROM video_table", null)) {
            assertEquals(1, c.getCount());
        }
        screen.findViewById(R.id.imagePlay).performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btn_share_other).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // After the export has finished, back closes the screen without a dialog.
        screen.onBackPressed();
        idle(500);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void compressSavingIsPremiumOnly() throws Exception {
        makeVideo("Movies/clip.mp4");
        TrimVideoFragment compress = pick(pickScreen(false, R.id.layout_compress));
        // For a free user, iv_vip marks saving on the compress screen as premium.
        assertEquals(View.VISIBLE, compress.getView().findViewById(R.id.iv_vip).getVisibility());
        assertEquals(PremiumActivity.class.getName(), save(compress).getComponent().getClassName());
        // Nothing else was started and no render began, so no ProgressActivity follows the premium
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(compress.isRendering);
    }

    @Test
    public void compressAsProTakesTheChosenResolutionIntoTheCommand() throws Exception {
        makeVideo("Movies/clip.mp4");
        TrimVideoFragment compress = pick(pickScreen(true, R.id.layout_compress));
        compress.getView().findViewById(R.id.layout_select_resolution).performClick();
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvResolution);
        layout(list);
        // The 160x120 clip yields a single resolution entry; picking it closes the dialog and
        // selects 120.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(120, compress.selectedResolution);
        RenderModel model = (RenderModel) save(compress).getSerializableExtra("extra_render_model");
        assertEquals(0, model.type);
        List<String> command = Arrays.asList(model.command);
        assertEquals("libx264", command.get(command.indexOf("-vcodec") + 1));
        // The chosen 120 comes out as 160x120 after -s, with libx264 as the video codec.
        assertEquals("160x120", command.get(command.indexOf("-s") + 1));
    }

    @Test
    public void backDuringExportAsksToStopAndStoppingDeletesThePartialOutput() throws Exception {
        makeVideo("Movies/clip.mp4");
        ProgressActivity screen = export(save(pick(pickScreen(true, R.id.layout_trim))));
        screen.onBackPressed();
        // While the export runs, back raises a confirm dialog instead of leaving.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(screen.isFinishing());
        Intent stop = shadowOf(app).getNextStartedService();
        // The stop request goes to the service as a start of its own; it is delivered by hand
        // below.
        assertEquals("action_stop_render_slideshow", stop.getAction());
        // The service gets both requests in order; the stop comes while ffmpeg writes its output.
        service.onStartCommand(start, 0, 1);
        File temp = new File(service.getTempOutputPath());
        // Up to 2000 rounds of 5 ms, about 10 s, for ffmpeg to create the temporary file.
        for (int i = 0; i < 2000 && !temp.exists(); i++) Thread.sleep(5);
        assertTrue(temp.exists());
        service.onStartCommand(stop, 0, 2);
        // A real second for the worker threads and a looper second for whatever they post back,
        // before the test checks that both files are gone.
        Thread.sleep(1000);
        idle(1000);
        assertFalse(temp.exists());
        assertFalse(new File(service.getOutputPath()).exists());
        // The screen never received a video, because the run was stopped before saving.
        assertNull(screen.currentVideo);
    }

    @Test
    public void grantingStoragePermissionFromTheEditTabOpensThePicker() throws Exception {
        // Only the write permission is denied, so the compress entry asks for it instead of
        // opening the picker.
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Fragment edit = editTab(true);
        Activity home = edit.requireActivity();
        edit.getView().findViewById(R.id.layout_compress).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Robolectric records the permission request as a started activity with the
        // request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The grant is delivered with the request's own code and permissions, the way the system
        // returns it.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        idle(500);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectMediaActivity.class.getName(), next.getComponent().getClassName());
        // The picker carries the tool it was opened for in extra_type.
        assertEquals(VideoToolType.VIDEO_COMPRESSOR, next.getSerializableExtra("extra_type"));
    }

    @Test
    public void aVideoFromAnotherAppIsProbedAndOpensInTheTrimmer() throws Exception {
        File video = makeVideo("Download/shared.mp4");
        SelectMediaActivity select = pickScreen(true, R.id.layout_trim);
        // Id 1 is the clip makeVideo just inserted, so the tool resolves the uri through
        // MediaStore to its real path.
        TrimVideoFragment trim = pickFromAnotherApp(select, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1));
        assertEquals(video.getPath(), trim.video.path);
        // The resolution comes from probing the file ffmpeg made at 160x120.
        assertEquals("160x120", trim.video.getResolution());
        ((ViewGroup) trim.getView().findViewById(R.id.toolbar)).getChildAt(0).performClick();
        idle(500);
        // Clicking the toolbar's first child closed the trimmer, so its tag no longer resolves.
        assertNull(select.getSupportFragmentManager().findFragmentByTag(TrimVideoFragment.class.getName()));
    }

    /** Another app's documents provider: no MIME type, no _data column, the shared file behind each document. */
    public static class OtherAppDocuments extends ContentProvider {
        /**
         * Set by document before each install; every document of this provider opens this one
         * file.
         */
        static File shared;
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * An empty cursor with only the requested columns, so the app finds neither a row nor a
         * _data column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) { return new MatrixCursor(projection); }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // A read-only descriptor is the only way to reach the bytes.
            return ParcelFileDescriptor.open(shared, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** The document's uri, its provider installed as a documents provider under the authority. */
    private Uri document(String authority, String id, File shared) {
        OtherAppDocuments.shared = shared;
        Robolectric.setupContentProvider(OtherAppDocuments.class, authority);
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = authority;
        info.packageName = app.getPackageName();
        info.name = authority;
        // Listing the provider with the DocumentsContract.PROVIDER_INTERFACE filter lets the
        // platform treat uris under this authority as document uris.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(info.packageName, info.name),
                new IntentFilter(android.provider.DocumentsContract.PROVIDER_INTERFACE));
        // The uri carries the authority and the document id under the document path.
        return android.provider.DocumentsContract.buildDocumentUri(authority, id);
    }

    @Test
    public void aVideoFromADownloadsOrMediaDocumentIsCopiedWholeIntoTheTrimmer() throws Exception {
        File video = makeVideo("Download/shared.mp4");
        SelectMediaActivity select = pickScreen(true, R.id.layout_trim);
        // Newer downloads providers give ids that are not numbers.
        TrimVideoFragment trim = pickFromAnotherApp(select, document("com.android.providers.downloads.documents", "msf:42", video));
        // The downloads document is copied into the cache's documents folder, and the copy's bytes
        // match the source exactly.
        assertEquals(new File(app.getCacheDir(), "documents"), new File(trim.video.path).getParentFile());
        assertArrayEquals(java.nio.file.Files.readAllBytes(video.toPath()), java.nio.file.Files.readAllBytes(new File(trim.video.path).toPath()));
        ((ViewGroup) trim.getView().findViewById(R.id.toolbar)).getChildAt(0).performClick();
        idle(500);
        // A media document that is neither image, video nor audio has no collection to look in.
        trim = pickFromAnotherApp(select, document("com.android.providers.media.documents", "document:12", video));
        // With no collection to look in, the copy falls back to unknown.mp4 in the cache folder.
        assertEquals(new File(app.getCacheDir(), "unknown.mp4").getPath(), trim.video.path);
    }

    @Test
    public void aVideoSharedWithoutAPathIsCopiedTrimmedAndExportedAsAVideo() throws Exception {
        File video = makeVideo("Download/shared.mp4");
        SelectMediaActivity select = pickScreen(true, R.id.layout_trim);
        File copy = new File(app.getCacheDir(), "unknown.mp4");
        // The copy's length is registered before the pick, since the tool probes the copy and not
        // the shared file.
        knowLength(copy);
        // The other app shares through androidx FileProvider, whose rows have no _data column.
        TrimVideoFragment trim = pickFromAnotherApp(select,
                androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName() + ".provider", video));
        // The trimmer therefore works on the cached copy rather than the shared file.
        assertEquals(copy.getPath(), trim.video.path);
        ProgressActivity screen = export(save(trim));
        service.onStartCommand(start, 0, 1);
        waitFor(() -> screen.currentVideo != null);
        String out = screen.currentVideo.path;
        assertTrue(out.endsWith(".mp4"));
        // ffprobe prints each stream's type on its own line; a lone "video" means the output has
        // exactly one stream, a video one.
        java.lang.Process probe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", out).start();
        assertEquals("video", new String(probe.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void editTabTrimListsMediaStoreFoldersAndAPickedVideoOpensTheTrimmer() throws Exception {
        makeVideo("Movies/clip.mp4");
        File camera = makeVideo("DCIM/Camera/take.mp4");
        SelectMediaActivity select = pickScreen(true, R.id.layout_trim);
        // Tapping the folder header opens the folder list over the grid.
        select.findViewById(R.id.layoutFolder).performClick();
        RecyclerView folders = select.findViewById(R.id.rvFolder);
        assertEquals(View.VISIBLE, folders.getVisibility());
        layout(folders);
        // Three rows for the two bucket folders; the third is Camera with its one video, labelled
        // as name(count).
        assertEquals(3, folders.getChildCount());
        assertEquals("Camera(1)", ((TextView) folders.getChildAt(2).findViewById(R.id.albumDescription)).getText().toString());
        folders.getChildAt(2).performClick();
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals("Camera", ((TextView) select.findViewById(R.id.tvFolder)).getText().toString());
        // Choosing Camera closes the list and narrows the grid to take.mp4.
        assertEquals(1, ((RecyclerView) select.findViewById(R.id.rvVideo)).getAdapter().getItemCount());
        TrimVideoFragment trim = pick(select);
        assertEquals(camera.getPath(), trim.video.path);
        assertFalse(trim.isCompress);
        // endTime starts at the clip's 1000 ms length, so the whole clip is selected.
        assertEquals(1000, trim.endTime);
    }

    @Test
    public void aFailedExportClosesTheScreenAndSavesNothing() throws Exception {
        File video = makeVideo("Movies/clip.mp4");
        Intent progress = save(pick(pickScreen(true, R.id.layout_trim)));
        // The source is deleted after the render model was built, so ffmpeg fails only when it
        // runs.
        assertTrue(video.delete());
        ProgressActivity screen = export(progress);
        service.onStartCommand(start, 0, 1);
        waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.can_not_create_file), ShadowToast.getTextOfLatestToast());
        assertNull(screen.currentVideo);
        // The failed run leaves neither a saved video nor a temporary file behind.
        assertFalse(new File(service.getTempOutputPath()).exists());
    }
}
