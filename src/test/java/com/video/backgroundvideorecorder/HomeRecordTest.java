/*
 * Robolectric tests of Home, background recording and auto record. Each test starts the app
 * through StartApp either as a pro user or as a free user whose country is "vn"; both land on
 * HomeActivity, and from there the test drives the Record tab, RecordService or the auto record
 * page. device registers a camera, camcorder profiles and permissions and must run before Home
 * opens. startFromTab and stopFromTab take the intents the tab sends and hand them to one
 * ServiceController, with start ids 1 and then 2. The checks read back the shadowed MediaRecorder,
 * the content resolver's recorded inserts, updates and deletes, video_table and the shared
 * preferences.
 */
package com.video.backgroundvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Size;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.studio.AutoRecordFragment;
import app.studio.EditFragment;
import app.studio.SetTimeTab;
import app.studio.StudioFragment;
import com.android.billingclient.api.BillingService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.video.backgroundvideorecorder.custom_view.CustomViewPager;
import com.video.backgroundvideorecorder.service.RecordService;
import com.video.backgroundvideorecorder.ui.activity.HomeActivity;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.backgroundvideorecorder.ui.activity.SettingActivity;
import com.video.videorecord.backgroundvideorecorder.R;
import com.wdullaer.materialdatetimepicker.R.id;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import database.VideoDatabase;
import fragments.RecordFragment;
import model.AutoRecordSettings;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Home, recording in the background and auto record, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecordTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        // The preference file the app reads its settings and pro flag from; tests seed it before
        // Home starts.
        return app().getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
    }

    private static HomeActivity home() throws Exception {
        // Home is the last activity of the launch, so callers must set up the route first.
        List<Activity> screens = StartApp.launch(2);
        return (HomeActivity) screens.get(screens.size() - 1);
    }

    private static void freeUserInAListedCountry() {
        // With "vn", a free first open is routed to Home rather than to the prod screen.
        shadowOf(app().getSystemService(TelephonyManager.class)).setNetworkCountryIso("vn");
    }

    private static void tapRecord(RecordFragment tab) {
        tab.getView().findViewById(R.id.iv_record).performClick();
    }

    private static String next(Activity activity) {
        // The class of the next activity this activity started; reading it takes that intent off
        // the queue.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle() {
        // Two seconds of looper time cover the camera and recorder callbacks posted after a start
        // or stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void emptyStore() {
        // Clears owned purchases so that ownSubscription in one test does not make the next test's
        // user pro.
        BillingService.clear();
    }

    @Test
    public void homeOpensOnRecordAndItsMenuReachesPremiumAndSettings() throws Exception {
        freeUserInAListedCountry();
        HomeActivity home = home();
        // Three tabs for this user, and the pager opens on index 1, the Record page.
        assertEquals(3, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(1, ((CustomViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The pro item shows for this free user; the buy test checks that it hides afterwards.
        assertTrue(toolbar.getMenu().findItem(R.id.item_pro).isVisible());
        // performIdentifierAction runs the item's handler and returns true when the item was
        // handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.item_pro, 0));
        assertEquals(PremiumActivity.class.getName(), next(home));
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.item_setting, 0));
        assertEquals(SettingActivity.class.getName(), next(home));
    }

    /** The device's camera "1", its recorder profiles and the permissions. */
    private static void device() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        // Camera "1" gets sensor orientation 90 and one 1920x1080 output size; the recording tests
        // set pref_camera to 1 alongside it.
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).build());
        shadowOf((CameraManager) app().getSystemService(Context.CAMERA_SERVICE)).addCamera("1", characteristics);
        for (int camera = 0; camera <= 1; camera++) {
            ShadowCamera.addCameraInfo(camera, new Camera.CameraInfo());
            // Every quality from 0 to 8 of cameras 0 and 1 gets the same profile: 1280x720 at 30
            // fps, 5000000 bit/s video, 96000 bit/s mono audio at 44100 Hz, which is why the
            // default recording reports width 1280.
            for (int quality = 0; quality <= 8; quality++) {
                ShadowCamcorderProfile.addProfile(camera, quality, ShadowCamcorderProfile.createProfile(
                        0, quality, 2, 2, 5000000, 30, 1280, 720, 3, 96000, 44100, 1));
            }
        }
        shadowOf(app()).grantPermissions(RecordFragment.RECORD_PERMISSIONS);
        // Overlay drawing is allowed, so the tab goes straight to the service instead of the
        // overlay setting.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        // The last fragment of the type wins; the result is null when none matches.
        T found = null;
        for (Fragment fragment : fragments) {
            found = type.isInstance(fragment) ? type.cast(fragment) : found;
        }
        return found;
    }

    private static RecordFragment recordTab(HomeActivity home) {
        return find(home.getSupportFragmentManager().getFragments(), RecordFragment.class);
    }

    @Test
    public void recordTabRecordsInTheBackgroundUntilStopped() throws Exception {
        freeUserInAListedCountry();
        // The prefix names the file, so its name starts with trip_; camera 1 is the camera device
        // registers.
        prefs().edit().putString("prefix_name_record", "trip").putInt("pref_camera", 1).apply();
        device();
        RecordFragment tab = recordTab(home());
        ServiceController<RecordService> controller = startFromTab(tab);
        RecordService service = controller.get();
        // The service's recorder is the shadowed MediaRecorder whose state and settings are read
        // below.
        ShadowMediaRecorder recorder = Shadow.extract(service.getMediaRecorder());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(1280, recorder.getVideoWidth());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertTrue(tab.isRecording());
        // The recorder's stand-in writes nothing; the file is what a device's recorder leaves.
        File file = new File(service.getVideoPath());
        assertTrue(file.getName().startsWith("trip_"));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        stopFromTab(tab, controller);
        // The stop ends in stopSelf, and it also sends the action_reload_studio broadcast checked
        // next.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(broadcast("action_reload_studio"));
        // The MediaStore entry was pending while recording and is released on stop.
        ShadowContentResolver store = shadowOf(app().getContentResolver());
        assertEquals(1, store.getInsertStatements().get(0).getContentValues().get("is_pending"));
        assertEquals(0, store.getUpdateStatements().get(0).getContentValues().get("is_pending"));
        try (Cursor rows = VideoDatabase.getInstance(app()).getReadableDatabase().rawQuery("SELECT * FROM video_table", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            // video_table holds the one finished recording under the path the service chose.
            assertEquals(file.getPath(), rows.getString(rows.getColumnIndexOrThrow("video_path")));
        }
        // The service that stopped itself ends; the camera and the recorder are let go.
        controller.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        // A closed camera device refuses new capture requests with IllegalStateException, which is
        // how the test sees that it was closed.
        assertThrows(IllegalStateException.class, () -> service.getCameraDevice().createCaptureRequest(CameraDevice.TEMPLATE_RECORD));
    }

    /** The device's recorder refuses a stop that comes before it holds any data. */
    @Implements(MediaRecorder.class)
    public static class RecorderWithNothingRecorded extends ShadowMediaRecorder {
        /**
         * Only stop is replaced; every other recorder call keeps ShadowMediaRecorder's behaviour.
         */
        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed.");
        }
    }

    @Test
    @Config(shadows = RecorderWithNothingRecorded.class)
    public void aStopTheRecorderRefusesStillEndsTheRecordingAndDropsItsPendingEntry() throws Exception {
        StartApp.ownSubscription();
        prefs().edit().putInt("pref_camera", 1).apply();
        device();
        RecordFragment tab = recordTab(home());
        ServiceController<RecordService> controller = startFromTab(tab);
        stopFromTab(tab, controller);
        // Even with stop throwing, the service still stops itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // The pending MediaStore entry made at start is deleted by its uri, and no video_table row
        // is written.
        assertEquals(controller.get().getVideoUri(), shadowOf(app().getContentResolver()).getDeletedUris().get(0));
        try (Cursor rows = VideoDatabase.getInstance(app()).getReadableDatabase().rawQuery("SELECT * FROM video_table", null)) {
            assertEquals(0, rows.getCount());
        }
    }

    private static boolean broadcast(String action) {
        // Searches every broadcast the application sent during the test, not just the latest one.
        return shadowOf(app()).getBroadcastIntents().stream().anyMatch(sent -> action.equals(sent.getAction()));
    }

    /** A tap on the recording tab; the service gets the stop it sends. */
    private static void stopFromTab(RecordFragment tab, ServiceController<RecordService> controller) {
        tapRecord(tab);
        // The tab sends its stop as a service start with action_stop_record.
        Intent stop = shadowOf(app()).getNextStartedService();
        assertEquals("action_stop_record", stop.getAction());
        // Start id 2 follows the start's id 1 on the same controller, so the running service
        // instance receives it.
        controller.withIntent(stop).startCommand(0, 2);
        idle();
        // Once the looper has run the stop's callbacks, the tab no longer shows a recording.
        assertFalse(tab.isRecording());
    }

    private static ServiceController<RecordService> startFromTab(RecordFragment tab) {
        tapRecord(tab);
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals("action_start_record", start.getAction());
        // create and then startCommand(0, 1) deliver the tab's start the way the system would.
        ServiceController<RecordService> controller = Robolectric.buildService(RecordService.class, start).create().startCommand(0, 1);
        // The camera opens and the recorder starts in posted callbacks, so the looper runs before
        // the caller checks any state.
        idle();
        return controller;
    }

    @Test
    public void aRecordingThatWentOnWhileTheAppWasClosedShowsOnTheTabAndStopsFromIt() throws Exception {
        StartApp.ownSubscription();
        prefs().edit().putInt("pref_camera", 1).apply();
        device();
        HomeActivity home = home();
        ServiceController<RecordService> controller = startFromTab(recordTab(home));
        // The file is created by hand so that the stop finds it on disk and saves a row for it.
        assertTrue(new File(controller.get().getVideoPath()).createNewFile());
        home.onBackPressed();
        idle();
        // Back on Home opens the exit dialog; its exit button finishes the activity while the
        // service goes on recording.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());

        home = home();
        RecordFragment tab = recordTab(home);
        // A fresh Home finds the service still running and shows its recording state.
        assertTrue(tab.isRecording());
        assertEquals(app().getString(R.string.text_recording), ((TextView) tab.getView().findViewById(R.id.tv_record_status)).getText().toString());
        stopFromTab(tab, controller);
        try (Cursor rows = VideoDatabase.getInstance(app()).getReadableDatabase().rawQuery("SELECT * FROM video_table", null)) {
            assertEquals(1, rows.getCount());
        }
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).select();
        idle();
        // The Studio tab lists the one saved recording.
        StudioFragment studio = find(home.getSupportFragmentManager().getFragments(), StudioFragment.class);
        assertEquals(1, ((RecyclerView) studio.requireView().findViewById(R.id.rv_studio)).getAdapter().getItemCount());
    }

    @Test
    public void theNotificationTapStopsAndMaxTimeStopsOnItsOwn() throws Exception {
        StartApp.ownSubscription();
        // pref_max_time 1 sets the recording limit; the two idles below put the automatic stop
        // between 55 and 65 s of looper time.
        prefs().edit().putInt("pref_camera", 1).putInt("pref_max_time", 1).apply();
        device();
        RecordFragment tab = recordTab(home());
        RecordService service = startFromTab(tab).get();
        // The foreground notification's tap intent is unwrapped from its PendingIntent.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        // A tap would send action_stop_record straight to RecordService.
        assertEquals("action_stop_record", tap.getAction());
        assertEquals(RecordService.class.getName(), tap.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertFalse(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Reaching the limit broadcasts action_stop_record, and the tab shows no recording.
        assertTrue(broadcast("action_stop_record"));
        assertFalse(tab.isRecording());
    }

    @Test
    public void missingPermissionOverlayOrCameraStopsBeforeRecording() throws Exception {
        StartApp.ownSubscription();
        // There is no device() call here, so no permission or overlay has been granted yet.
        RecordFragment tab = recordTab(home());
        // The tab asks for the permissions instead of starting the service.
        tapRecord(tab);
        assertNull(shadowOf(app()).getNextStartedService());
        assertFalse(tab.isRecording());
        // The first permission asked for is a camera one.
        assertTrue(shadowOf(tab.requireActivity()).getLastRequestedPermission().requestedPermissions[0].contains("CAMERA"));
        // The user grants them, but no overlay: the tab opens the overlay setting.
        shadowOf(app()).grantPermissions(RecordFragment.RECORD_PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(false);
        // new int[3] holds three zeros, and zero is PERMISSION_GRANTED.
        tab.onRequestPermissionsResult(RecordFragment.REQUEST_RECORD_PERMISSIONS, RecordFragment.RECORD_PERMISSIONS, new int[3]);
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(tab.requireActivity()).getNextStartedActivity().getAction());
        // A start the service gets without the permissions ends it before the camera is touched.
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // The service is built directly rather than from the tab, so its own permission check is
        // what ends it.
        RecordService service = Robolectric.buildService(RecordService.class,
                new Intent("action_start_record")).create().startCommand(0, 1).get();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.getMediaRecorder());
        // With everything granted, a camera without output sizes ends in the camera error.
        shadowOf(app()).grantPermissions(RecordFragment.RECORD_PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true);
        service = startFromTab(tab).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The service reports the camera failure with the text_can_not_open_camera toast and stops
        // itself.
        assertEquals(app().getString(R.string.text_can_not_open_camera), ShadowToast.getTextOfLatestToast());
        assertFalse(tab.isRecording());
    }

    @Test
    public void previewAndAudioSettingsShapeTheRecording() throws Exception {
        StartApp.ownSubscription();
        prefs().edit().putInt("pref_camera", 1).putBoolean("pref_has_preview", true)
                .putBoolean("pref_record_audio", false).putInt("pref_video_quality", 4).apply();
        device();
        RecordService service = startFromTab(recordTab(home())).get();
        // With pref_has_preview set, the service's preview layout is attached to a window.
        assertTrue(service.getPreviewLayout().isAttachedToWindow());
        ShadowMediaRecorder recorder = Shadow.extract(service.getMediaRecorder());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // Quality 4 records at 3:2, and no microphone is opened.
        assertEquals(1080, recorder.getVideoWidth());
        // 0 equals MediaRecorder.AudioSource.DEFAULT, not the MIC source of the default recording.
        assertEquals(0, recorder.getAudioSource());
        // The preview's close button stops the recording.
        service.getPreviewLayout().findViewById(R.id.iv_close).performClick();
        // The close button sends action_stop_record as a service start.
        assertEquals("action_stop_record", shadowOf(app()).getNextStartedService().getAction());
    }

    @Test
    public void freeUsersGetTheLimitsProUsersKeepTheirs() throws Exception {
        freeUserInAListedCountry();
        // Values above the free limits are seeded for a free user before Home opens.
        prefs().edit().putInt("pref_video_quality", 6).putInt("pref_max_time", 30).apply();
        home();
        // Home lowers a free user's quality 6 to 5, named 720P, and a max time of 30 to 15.
        assertEquals(5, prefs().getInt("pref_video_quality", 0));
        assertEquals("720P", prefs().getString("pref_video_quality_name", null));
        assertEquals(15, prefs().getInt("pref_max_time", 0));
        StartApp.ownSubscription();
        // -1 is seeded as the max time to check that a pro user keeps even that value.
        prefs().edit().putInt("pref_video_quality", 6).putInt("pref_max_time", -1).apply();
        home();
        assertTrue(prefs().getBoolean("pref_is_pro", false));
        assertEquals(6, prefs().getInt("pref_video_quality", 0));
        // A pro user's values come through unchanged.
        assertEquals(-1, prefs().getInt("pref_max_time", 0));
    }

    @Test
    public void buyingOnPremiumFromTheMenuHidesTheProItemAndBanner() throws Exception {
        freeUserInAListedCountry();
        HomeActivity home = home();
        // On the Studio tab the pager has let the Edit page's view go.
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select();
        idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.item_pro, 0));
        // StartApp.buyOnPremium is handed the premium intent, and the activity it returns has
        // finished.
        assertTrue(StartApp.buyOnPremium(shadowOf(home).getNextStartedActivity()).isFinishing());
        assertTrue(prefs().getBoolean("pref_is_pro", false));
        assertFalse(toolbar.getMenu().findItem(R.id.item_pro).isVisible());
        // Home hides the banner frame as soon as the user is pro.
        assertEquals(View.GONE, home.findViewById(R.id.fl_banner_ad).getVisibility());
        tabs.getTabAt(2).select();
        idle();
        // Back on Edit, the page view built after the purchase hides its cardview too.
        assertEquals(View.GONE, find(home.getSupportFragmentManager().getFragments(), EditFragment.class)
                .requireView().findViewById(R.id.cardview).getVisibility());
    }

    @Test
    public void backAsksThroughTheExitDialog() throws Exception {
        freeUserInAListedCountry();
        HomeActivity home = home();
        // Back shows the exit dialog rather than finishing.
        home.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_exit).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateDialogOnlyOnAReturnFromSplash() throws Exception {
        // A count of 1 routes the launch to PremiumActivity as its second screen.
        prefs().edit().putInt("key_count_first_open_app", 1).apply();
        List<Activity> screens = StartApp.launch(2);
        PremiumActivity premium = (PremiumActivity) screens.get(1);
        Toolbar toolbar = premium.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the close arrow
            }
        }
        idle();
        Intent toHome = shadowOf(premium).getNextStartedActivity();
        // Closing premium starts Home with EXTRA_GO_HOME_FROM_SPLASH set.
        assertTrue(toHome.getBooleanExtra(HomeActivity.EXTRA_GO_HOME_FROM_SPLASH, false));
        // Resetting before each start makes getLatestDialog report only the dialogs from that
        // start.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        // A Home started without the extra shows no rate dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void autoRecordSavesThePickedDateAndTime() throws Exception {
        StartApp.ownSubscription();
        HomeActivity home = home();
        CustomViewPager pager = home.findViewById(R.id.view_pager);
        // The third argument false gives the four-page adapter, while the Home checked above shows
        // three tabs.
        HomeActivity.MainPagerAdapter fourTabs = new HomeActivity.MainPagerAdapter(home.getSupportFragmentManager(), home, false);
        assertEquals(4, fourTabs.getCount());
        // Page 2 of the four is the auto record page, titled text_auto.
        assertEquals(home.getString(R.string.text_auto), fourTabs.getPageTitle(2));
        // The three-tab pages go, so the pager makes the four-tab layout's pages.
        FragmentTransaction removal = home.getSupportFragmentManager().beginTransaction();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            removal.remove(page);
        }
        removal.commitNow();
        pager.setAdapter(fourTabs);
        pager.setCurrentItem(2);
        idle();
        // The time tab lives in AutoRecordFragment's child fragment manager.
        SetTimeTab setTime = find(find(home.getSupportFragmentManager().getFragments(), AutoRecordFragment.class)
                .getChildFragmentManager().getFragments(), SetTimeTab.class);
        View view = setTime.getView();
        view.findViewById(R.id.layout_set_timer).performClick();
        idle();
        // The time picker is shown as a child dialog fragment of the time tab.
        TimePickerDialog timePicker = find(setTime.getChildFragmentManager().getFragments(), TimePickerDialog.class);
        ((RadialPickerLayout) timePicker.getDialog().findViewById(id.mdtp_time_picker)).setTime(new Timepoint(7, 5));
        // The mdtp ids come from the picker library's own R; 7:05 was set directly on the radial
        // layout before OK.
        timePicker.getDialog().findViewById(id.mdtp_ok).performClick();
        idle();
        view.findViewById(R.id.layout_set_date).performClick();
        idle();
        DatePickerDialog datePicker = find(setTime.getChildFragmentManager().getFragments(), DatePickerDialog.class);
        // The day is fed to the dialog directly; month 0 is the first month, as in Calendar.
        datePicker.onDayOfMonthSelected(2030, 0, 9);
        datePicker.getDialog().findViewById(id.mdtp_ok).performClick();
        idle();
        assertEquals("07:05", ((TextView) view.findViewById(R.id.text_current_timer)).getText().toString());
        // The label shows the month one-based and zero-padded, while the saved settings keep month
        // 0.
        assertEquals("01/09/2030", ((TextView) view.findViewById(R.id.text_current_date)).getText().toString());
        view.findViewById(R.id.text_save).performClick();
        idle();
        AutoRecordSettings saved = new Gson().fromJson(
                prefs().getString("pref_auto_record", null), AutoRecordSettings.class);
        Calendar picked = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the saved time matches only if the
        // picker saves none either.
        picked.clear();
        picked.set(2030, 0, 9, 7, 5);
        assertEquals(picked.getTimeInMillis(), saved.time);
        // The fields are stored unpadded, with the month zero-based.
        assertEquals("7:5 9/0/2030", saved.hour + ":" + saved.minute + " " + saved.day + "/" + saved.month + "/" + saved.year);
    }
}
