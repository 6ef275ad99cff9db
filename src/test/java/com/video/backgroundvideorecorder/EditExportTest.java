package com.video.backgroundvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.studio.EditFragment;
import database.VideoDatabase;
import model.RenderModel;
import app.studio.TrimVideoFragment;
import com.google.android.material.tabs.TabLayout;
import com.video.backgroundvideorecorder.service.ProgressService;
import com.video.backgroundvideorecorder.ui.activity.HomeActivity;
import com.video.backgroundvideorecorder.ui.activity.PlayVideoActivity;
import com.video.backgroundvideorecorder.ui.activity.ProgressActivity;
import com.video.backgroundvideorecorder.ui.activity.SelectMediaActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Edit tab, picking, trimming, cutting, compressing and exporting, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class EditExportTest {
    /** The device's MediaStore: rows kept in memory, files under the external storage. */
    public static class DeviceMediaStore extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "video/mp4"; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put("_id", rows.size() + 1L);
            if (!row.containsKey("_data")) {
                row.put("_data", new File(Environment.getExternalStoragePublicDirectory(row.getAsString("relative_path")), row.getAsString("_display_name")).getPath());
            }
            File folder = new File(row.getAsString("_data")).getParentFile();
            row.put("bucket_display_name", folder.getName());
            row.put("bucket_id", String.valueOf(folder.getPath().hashCode()));
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        List<ContentValues> match(Uri uri, String selection, String[] args) {
            List<ContentValues> found = new ArrayList<>();
            String last = uri.getLastPathSegment();
            for (ContentValues row : rows) {
                boolean byId = last.matches("\\d+") && !row.getAsString("_id").equals(last);
                boolean bySelection = selection != null && !args[0].equals(row.getAsString(selection.split(" ")[0]));
                if (!byId && !bySelection) found.add(row);
            }
            return found;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<ContentValues> found = match(uri, selection, args);
            LinkedHashSet<String> columns = new LinkedHashSet<>();
            if (projection != null) for (String c : projection) columns.add(c);
            else for (ContentValues row : found) columns.addAll(row.keySet());
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : found) {
                List<Object> values = new ArrayList<>();
                for (String c : columns) values.add(row.get(c));
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            List<ContentValues> found = match(uri, selection, args);
            for (ContentValues row : found) row.putAll(values);
            return found.size();
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            List<ContentValues> found = match(uri, selection, args);
            rows.removeAll(found);
            return found.size();
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
            File file = new File(match(uri, null, null).get(0).getAsString("_data"));
            file.getParentFile().mkdirs();
            try {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Context app;
    private DeviceMediaStore mediaStore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoDatabase.Companion.setInstance(null);
        mediaStore = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO");
    }

    /** A real 1 s 160x120 video made by ffmpeg, registered in MediaStore as the camera app would. */
    private File makeVideo(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name);
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-nostdin", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", "-pix_fmt", "yuv420p", file.getPath()).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.DURATION, 1000L);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(file.getPath())), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        return file;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper run until the condition holds (ffmpeg runs on its own threads). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private HomeActivity home(boolean pro) throws Exception {
        app.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE).edit().putBoolean("pref_is_pro", pro).apply();
        if (!pro) {
            shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setNetworkCountryIso("vn");
        }
        List<Activity> screens = StartApp.launch(2);
        return (HomeActivity) screens.get(screens.size() - 1);
    }

    /** Home, Edit tab, the tool's menu entry, the picking screen with its videos listed. */
    private SelectMediaActivity pickScreen(boolean pro, int menuId) throws Exception {
        HomeActivity home = home(pro);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle(500);
        EditFragment edit = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof EditFragment) edit = (EditFragment) f;
        assertNotNull(edit);
        edit.getView().findViewById(menuId).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectMediaActivity.class.getName(), next.getComponent().getClassName());
        SelectMediaActivity select = Robolectric.buildActivity(SelectMediaActivity.class, next).setup().get();
        RecyclerView grid = select.findViewById(R.id.rvVideo);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return select;
    }

    private TrimVideoFragment pick(SelectMediaActivity select) throws Exception {
        RecyclerView grid = select.findViewById(R.id.rvVideo);
        grid.getChildAt(0).performClick();
        waitFor(() -> select.getSupportFragmentManager().findFragmentByTag(TrimVideoFragment.class.getName()) != null);
        idle(500);
        return (TrimVideoFragment) select.getSupportFragmentManager().findFragmentByTag(TrimVideoFragment.class.getName());
    }

    @Test
    public void editTabTrimPicksAStoredVideoAndOpensTheTrimmer() throws Exception {
        File video = makeVideo("clip.mp4");
        SelectMediaActivity select = pickScreen(true, R.id.layout_trim);
        TrimVideoFragment trim = pick(select);
        assertEquals(video.getPath(), trim.video.path);
        assertFalse(trim.isCompress);
        assertEquals(1000, trim.endTime);
    }

    /** Save on the tool screen: the ProgressActivity intent it starts (null when none). */
    private Intent save(TrimVideoFragment tool) {
        tool.getView().findViewById(R.id.view_save).performClick();
        idle(500);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void trimSaveBuildsTheCommandAndOpensTheProgressScreen() throws Exception {
        File video = makeVideo("clip.mp4");
        TrimVideoFragment trim = pick(pickScreen(true, R.id.layout_trim));
        Intent progress = save(trim);
        assertEquals(ProgressActivity.class.getName(), progress.getComponent().getClassName());
        RenderModel model = (RenderModel) progress.getSerializableExtra("extra_render_model");
        assertEquals(2, model.type);
        assertEquals(1000L, model.duration);
        assertEquals(Arrays.asList("-ss", "00:00:00.0", "-accurate_seek", "-i", video.getPath(), "-t", "00:00:01.0"),
                Arrays.asList(model.command).subList(0, 7));
        assertEquals(model.tempOutputPath, model.command[model.command.length - 1]);
        assertTrue(model.outputPath.contains("/DCIM/BackgroundVideoRecorder/Video_"));
    }

    /** Opens the progress screen for the intent and runs the service it starts. */
    private ProgressActivity export(Intent progress) {
        ProgressActivity screen = Robolectric.buildActivity(ProgressActivity.class, progress).setup().get();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("action_start_export_video", start.getAction());
        service = Robolectric.buildService(ProgressService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        return screen;
    }

    private ProgressService service;

    @Test
    public void exportRunsFfmpegSavesIntoMediaStoreAndVideoTableThenOffersPlay() throws Exception {
        makeVideo("clip.mp4");
        ProgressActivity screen = export(save(pick(pickScreen(true, R.id.layout_trim))));
        waitFor(() -> screen.currentVideo != null);
        File out = new File(screen.currentVideo.path);
        assertTrue(out.length() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutShare).getVisibility());
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressExport)).getProgress());
        ContentValues row = mediaStore.rows.get(1);
        assertEquals(out.getPath(), row.getAsString("_data"));
        assertEquals(0, (int) row.getAsInteger("is_pending"));
        try (Cursor c = VideoDatabase.getInstance(app).getReadableDatabase().rawQuery("SELECT * FROM video_table", null)) {
            assertEquals(1, c.getCount());
        }
        assertFalse(new File(service.getTempOutputPath()).exists());
        screen.findViewById(R.id.imagePlay).performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
