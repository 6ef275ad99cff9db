package com.video.backgroundvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.video.backgroundvideorecorder.ui.activity.HomeActivity;
import com.video.backgroundvideorecorder.ui.activity.PlayVideoActivity;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.backgroundvideorecorder.ui.activity.SettingActivity;
import app.rating.RatePrompt;

import com.video.videorecord.backgroundvideorecorder.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Settings (job 9) and the rate prompt (job 12), reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRateTest {
    private static final String NO_FIVE = "com.editor.video.photoslideshow.videomaker.pref_click_no_give_5_star";
    private static final String COUNT = "com.editor.video.photoslideshow.videomaker.pref_count_time_create_video";

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pro user, or a free user in a listed country, from the launcher to Home. */
    private static Activity home(boolean pro) throws Exception {
        if (pro) {
            prefs().edit().putBoolean("pref_is_pro", true).apply();
        } else {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("vn");
        }
        List<Activity> screens = StartApp.launch(2);
        Activity home = screens.get(screens.size() - 1);
        assertEquals(HomeActivity.class, home.getClass());
        return home;
    }

    private static Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Home's toolbar menu, item Settings. */
    private static SettingActivity settings(boolean pro) throws Exception {
        Activity home = home(pro);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.item_setting, 0));
        return (SettingActivity) follow();
    }

    private static Dialog click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View row(Dialog dialog, int list, int position) {
        RecyclerView rv = dialog.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsOpensFromHomeMenuWithStoredOptions() throws Exception {
        SettingActivity settings = settings(true);
        assertEquals("15 " + settings.getString(R.string.text_minutes), text(settings, R.id.text_record_duration));
        assertEquals(settings.getString(R.string.text_back_camera), text(settings, R.id.text_camera));
        assertEquals("720P", text(settings, R.id.text_quality));
        assertEquals(settings.getString(R.string.text_on), text(settings, R.id.text_record_audio));
        assertEquals(settings.getString(R.string.text_off), text(settings, R.id.text_show_preview));
        assertTrue(text(settings, R.id.textLocalSave).endsWith("/BackgroundVideoRecorder"));
        assertEquals("1.0", text(settings, R.id.textVersion));
        assertEquals(View.GONE, settings.findViewById(R.id.btnRemoveAd).getVisibility());
    }

    @Test
    public void cameraAudioPreviewAndPrefixPickersSaveTheChoice() throws Exception {
        SettingActivity settings = settings(true);
        Dialog camera = click(settings, R.id.layout_select_camera);
        click(camera, R.id.layout_front_camera);
        click(camera, R.id.tv_ok);
        assertEquals(1, prefs().getInt("pref_camera", 0));
        assertEquals(settings.getString(R.string.text_front_camera), text(settings, R.id.text_camera));

        Dialog audio = click(settings, R.id.layout_select_audio);
        click(audio, R.id.layout_off_record);
        click(audio, R.id.tv_ok);
        assertFalse(prefs().getBoolean("pref_record_audio", true));
        assertEquals(settings.getString(R.string.text_off), text(settings, R.id.text_record_audio));

        Dialog preview = click(settings, R.id.layout_show_preview);
        click(preview, R.id.layout_turn_on);
        click(preview, R.id.tv_ok);
        assertTrue(prefs().getBoolean("pref_has_preview", false));
        assertEquals(settings.getString(R.string.text_on), text(settings, R.id.text_show_preview));

        Dialog prefix = click(settings, R.id.layout_select_prefix_video);
        ((EditText) prefix.findViewById(R.id.edit_input)).setText("Trip");
        click(prefix, R.id.tv_save);
        assertEquals("Trip", prefs().getString("prefix_name_record", null));
        prefix = click(settings, R.id.layout_select_prefix_video);
        assertEquals("Trip", ((EditText) prefix.findViewById(R.id.edit_input)).getText().toString());
        ((EditText) prefix.findViewById(R.id.edit_input)).setText("");
        click(prefix, R.id.tv_save);
        assertEquals("Trip", prefs().getString("prefix_name_record", null));
    }

    @Test
    public void durationPickerSavesPresetsAndCustomMinutes() throws Exception {
        SettingActivity settings = settings(true);
        Dialog duration = click(settings, R.id.layout_select_duration);
        row(duration, R.id.rv_durations, 3).performClick();
        click(duration, R.id.tv_save);
        assertEquals(30, prefs().getInt("pref_max_time", 0));
        assertEquals("30 " + settings.getString(R.string.text_minutes), text(settings, R.id.text_record_duration));

        duration = click(settings, R.id.layout_select_duration);
        row(duration, R.id.rv_durations, 6).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_input)).setText("20");
        click(input, R.id.tv_save);
        click(duration, R.id.tv_save);
        assertEquals(20, prefs().getInt("pref_max_time", 0));

        duration = click(settings, R.id.layout_select_duration);
        TextView custom = row(duration, R.id.rv_durations, 6).findViewById(R.id.tv_name);
        assertEquals(settings.getString(R.string.text_custom) + "(20 " + settings.getString(R.string.text_minutes) + ")", custom.getText().toString());
        row(duration, R.id.rv_durations, 5).performClick();
        click(duration, R.id.tv_save);
        assertEquals(-1, prefs().getInt("pref_max_time", 0));
        assertEquals(settings.getString(R.string.text_unlimited_time), text(settings, R.id.text_record_duration));
    }

    @Test
    public void freeUserMeetsLockedDurationsAndUnlocksThemByBuying() throws Exception {
        SettingActivity settings = settings(false);
        assertEquals(View.GONE, settings.findViewById(R.id.btnRemoveAd).getVisibility());
        Dialog duration = click(settings, R.id.layout_select_duration);
        assertEquals(View.VISIBLE, row(duration, R.id.rv_durations, 3).findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.INVISIBLE, row(duration, R.id.rv_durations, 2).findViewById(R.id.iv_vip).getVisibility());
        row(duration, R.id.rv_durations, 4).performClick();
        idle();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(upgrade.findViewById(R.id.textGoPremium));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(upgrade, R.id.textGoPremium);
        assertEquals(PremiumActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(duration, R.id.tv_save);
        assertEquals(15, prefs().getInt("pref_max_time", 0));

        duration = click(settings, R.id.layout_select_duration);
        row(duration, R.id.rv_durations, 4).performClick();
        idle();
        prefs().edit().putBoolean("pref_is_pro", true).apply();
        settings.sendBroadcast(new Intent("key_update_pro"));
        idle();
        assertEquals(View.INVISIBLE, row(duration, R.id.rv_durations, 4).findViewById(R.id.iv_vip).getVisibility());
        click(duration, R.id.tv_save);
        assertEquals(60, prefs().getInt("pref_max_time", 0));
    }

    @Test
    public void qualityPickerSavesTheChosenQuality() throws Exception {
        SettingActivity settings = settings(true);
        Dialog quality = click(settings, R.id.layout_select_quality);
        row(quality, R.id.rv_quality, 1).performClick();
        click(quality, R.id.tv_ok);
        assertEquals(4, prefs().getInt("pref_video_quality", 0));
        assertEquals("480P", prefs().getString("pref_video_quality_name", null));
        assertEquals("480P", text(settings, R.id.text_quality));
    }

    @Test
    public void shareFeedbackAndPromotionRowsStartTheirIntents() throws Exception {
        SettingActivity settings = settings(true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(settings, R.id.btnShare);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(settings.getPackageName()));
        click(settings, R.id.btnFeedback);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(settings, R.id.view_ad_video_maker);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(prefs().getBoolean("pref_goto_rate", false));
        assertTrue(RecordApplication.getInstance().fullAdBlocked);
    }

    /** Later open: splash to Premium, its close to Home, which asks whether the app is useful. */
    private static Dialog rateFromSplash() throws Exception {
        prefs().edit().putInt("key_count_first_open_app", 1).apply();
        List<Activity> screens = StartApp.launch(2);
        Activity premium = screens.get(1);
        assertEquals(PremiumActivity.class, premium.getClass());
        Toolbar toolbar = premium.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        assertEquals(HomeActivity.class, follow().getClass());
        Dialog useful = ShadowDialog.getLatestDialog();
        assertNotNull(useful);
        assertTrue(useful.isShowing());
        return useful;
    }

    @Test
    public void rateFromHomeAfterSplashOpensTheStorePage() throws Exception {
        Dialog useful = rateFromSplash();
        Dialog rate = click(useful, R.id.btn_yes);
        assertFalse(useful.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(rate, R.id.btn_rate);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(prefs().getBoolean("pref_is_rated", false));
        assertFalse(prefs().getBoolean(NO_FIVE, true));
        assertFalse(rate.isShowing());
    }

    @Test
    public void freeUserOutsideTheListedCountriesRemovesAdsThroughPremium() throws Exception {
        List<Activity> screens = StartApp.launch(2);
        screens.get(1).findViewById(R.id.text_try_limited).performClick();
        idle();
        Activity home = follow();
        assertEquals(HomeActivity.class, home.getClass());
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_setting, 0);
        SettingActivity settings = (SettingActivity) follow();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_ad_video_maker).getVisibility());
        click(settings, R.id.btnRemoveAd);
        assertEquals(PremiumActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        prefs().edit().putBoolean("pref_is_pro", true).apply();
        settings.sendBroadcast(new Intent("key_update_pro"));
        idle();
        assertEquals(View.GONE, settings.findViewById(R.id.btnRemoveAd).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.fl_banner_ad).getVisibility());
    }

    @Test
    public void locked1080pOpensPremiumAndIsChosenOnceBought() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(front);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
        prefs().edit().putInt("pref_camera", 1).apply();
        SettingActivity settings = settings(false);
        Dialog quality = click(settings, R.id.layout_select_quality);
        assertEquals(View.VISIBLE, row(quality, R.id.rv_quality, 0).findViewById(R.id.iv_pro).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(quality, R.id.rv_quality, 0).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        prefs().edit().putBoolean("pref_is_pro", true).apply();
        settings.sendBroadcast(new Intent("key_update_pro"));
        idle();
        click(quality, R.id.tv_ok);
        assertEquals(6, prefs().getInt("pref_video_quality", 0));
        assertEquals("1080P", text(settings, R.id.text_quality));
    }

    @Test
    public void decliningAsksForFeedbackAndSilencesThePromptUntilThreeVideos() throws Exception {
        Dialog useful = rateFromSplash();
        Dialog feedback = click(useful, R.id.btn_no);
        assertFalse(useful.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(feedback, R.id.btn_yes);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(prefs().getBoolean(NO_FIVE, false));
        assertEquals(0, prefs().getInt(COUNT, -1));
        assertFalse(prefs().getBoolean("pref_is_rated", true));

        boolean[] shown = new boolean[1];
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        prefs().edit().putInt(COUNT, 2).apply();
        RatePrompt.showUsefulDialog(home, result -> shown[0] = result);
        assertFalse(shown[0]);
        prefs().edit().putInt(COUNT, 3).apply();
        RatePrompt.showUsefulDialog(home, result -> shown[0] = result);
        assertTrue(shown[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterOrClosingWithoutAnswerCountsAsDecline() throws Exception {
        Dialog useful = rateFromSplash();
        Dialog rate = click(useful, R.id.btn_yes);
        assertFalse(prefs().getBoolean(NO_FIVE, false));
        click(rate, R.id.btn_later);
        assertFalse(rate.isShowing());
        assertTrue(prefs().getBoolean(NO_FIVE, false));
        assertFalse(prefs().getBoolean("com.editor.video.photoslideshow.videomaker.pref_go_ask_rate", true));

        prefs().edit().putBoolean(NO_FIVE, false).apply();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RatePrompt.showUsefulDialog(home, result -> { });
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(prefs().getBoolean(NO_FIVE, false));
    }

    @Test
    public void returningFromPlayAsksUnlessTheAdShowed() throws Exception {
        Activity home = home(true);
        Dialog before = ShadowDialog.getLatestDialog();
        PlayVideoActivity.startForResult(HomeActivity.KEY_REQUEST_OPEN_VIDEO_INTENT, home, "/none.mp4", true);
        Intent play = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(play, Activity.RESULT_OK, new Intent().putExtra("extra_has_show_ad", true));
        idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
        PlayVideoActivity.startForResult(HomeActivity.KEY_REQUEST_OPEN_VIDEO_INTENT, home, "/none.mp4", true);
        play = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(play, Activity.RESULT_OK, new Intent().putExtra("extra_has_show_ad", false));
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
