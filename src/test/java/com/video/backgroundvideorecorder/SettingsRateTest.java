/*
 * Drives the app from its launcher through Home into Settings and the rate prompt under
 * Robolectric, checking what each picker writes to the preferences file and what each screen then
 * shows. Every test reaches Home through StartApp.launch, then moves on by performing clicks,
 * idling the main looper and reading either the latest dialog or the next intent in the
 * application's queue of started activities. Purchases go through StartApp.buyOnPremium and
 * BillingService, whose state emptyStore clears after each test. Tests that expect a particular
 * started activity clear that queue first, because earlier screens leave their own intents in it.
 */
package com.video.backgroundvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.rating.RatePrompt;

import com.android.billingclient.api.BillingService;
import com.video.backgroundvideorecorder.ui.activity.HomeActivity;
import com.video.backgroundvideorecorder.ui.activity.PlayVideoActivity;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.backgroundvideorecorder.ui.activity.SettingActivity;
import com.video.videorecord.backgroundvideorecorder.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Settings (job 9) and the rate prompt (job 12), reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRateTest {
    /**
     * Preference keys the rate prompt uses for the declined-five-stars flag and the created-video
     * counter; the tests read them and preset them directly.
     */
    private static final String NO_FIVE = "com.editor.video.photoslideshow.videomaker.pref_click_no_give_5_star";
    private static final String COUNT = "com.editor.video.photoslideshow.videomaker.pref_count_time_create_video";

    /**
     * The app keeps its settings in this file, so the assertions read what the pickers committed.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock; clicks and activity
     * results post their work there, so every assertion on their effect must come after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The queue of started activities is consumed in order, so an intent left by an earlier screen
     * would fail this check; callers clear the queue before the click that should start the
     * activity. The intent is returned so buyPro can open that same Premium screen.
     */
    private static Intent assertOpened(Class<?> type) {
        Intent next = app().getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * BillingService state is emptied so that a subscription from ownSubscription or a purchase
     * from buyOnPremium does not make the next test's user pro at launch.
     */
    @After
    public void emptyStore() {
        BillingService.clear();
    }

    /** Starts the activity the app started last, as the system would. */
    private static Activity follow() throws Exception {
        // Robolectric records started activities but does not create them; this takes the queued
        // intent and builds its activity through setup with that intent, so the extras reach the
        // new screen.
        Intent next = app().getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        // Work the new screen posts in its start-up, such as showing a dialog, runs here before
        // the caller looks for it.
        idle();
        return activity;
    }

    /** From the launcher to Home: a pro user, or a free user in a listed country. */
    private static Activity home(boolean pro) throws Exception {
        // The subscription must exist before launch, because the app's billing code finds it while
        // starting.
        if (pro) {
            StartApp.ownSubscription();
        } else {
            // A free user whose network country code is listed is sent on to Home; without this,
            // as freeUserOutsideTheListedCountriesRemovesAdsThroughPremium shows, the second
            // screen must be dismissed through text_try_limited before Home opens.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("vn");
        }
        // Two screens cover the launcher and the one it opens; settings() then checks that the
        // last one is Home.
        List<Activity> screens = StartApp.launch(2);
        return screens.get(screens.size() - 1);
    }

    /** Home's toolbar menu, item Settings. */
    private static SettingActivity settings(Activity home) throws Exception {
        assertEquals(HomeActivity.class, home.getClass());
        // Drops the intents launch left queued, so follow() builds the activity this menu item
        // starts.
        app().clearNextStartedActivities();
        // performIdentifierAction dispatches the item as a tap would and returns true only when a
        // handler took it.
        assertTrue(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_setting, 0));
        return (SettingActivity) follow();
    }

    /**
     * Returns the most recently shown dialog, which is an older one when the click opened none;
     * callers only use the result where a click should open a new dialog.
     */
    private static Dialog click(View view) {
        assertTrue(view.performClick());
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog click(Activity activity, int id) {
        return click(activity.findViewById(id));
    }

    private static Dialog click(Dialog dialog, int id) {
        return click(dialog.findViewById(id));
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out. A 1000-pixel-wide,
     * at most 3000-pixel-tall box lets it bind every row the tests reach, up to position 6;
     * findViewHolderForAdapterPosition returns null for a row that was not laid out, and the next
     * call then throws.
     */
    private static View row(Dialog dialog, int list, int position) {
        RecyclerView rv = dialog.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A purchase made in the Premium screen the app started; the app tells its screens. */
    private static void buyPro(Intent premium) throws Exception {
        // The purchase must reach the app's stored pro flag; the tests then check that already
        // open screens and dialogs reacted without being reopened.
        StartApp.buyOnPremium(premium);
        assertTrue(prefs().getBoolean("pref_is_pro", false));
    }

    @Test
    public void settingsOpensFromHomeMenuWithStoredOptions() throws Exception {
        // A pro user sees the stored defaults: 15 minutes, back camera, 720P, audio on and preview
        // off, with the remove-ads row hidden.
        SettingActivity settings = settings(home(true));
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
        SettingActivity settings = settings(home(true));
        // Each picker dialog only stages the choice; the pref is written and the Settings row
        // relabelled only on tv_ok. The front camera is stored as 1.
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

        // Saving an empty prefix keeps the stored name, and reopening fills the field with the
        // stored name, so "Trip" survives both.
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
    public void durationPickerSavesPresetsCustomMinutesAndUnlimited() throws Exception {
        SettingActivity settings = settings(home(true));
        Dialog duration = click(settings, R.id.layout_select_duration);
        // Row 3 is the 30-minute preset, row 5 is unlimited and is stored as -1, and row 6 is the
        // custom entry.
        click(row(duration, R.id.rv_durations, 3));
        click(duration, R.id.tv_save);
        assertEquals(30, prefs().getInt("pref_max_time", 0));
        assertEquals("30 " + settings.getString(R.string.text_minutes), text(settings, R.id.text_record_duration));

        duration = click(settings, R.id.layout_select_duration);
        // The custom row opens its own input dialog. Its save only stages the minutes in the
        // duration dialog, so that dialog must still be saved before pref_max_time becomes 20.
        Dialog input = click(row(duration, R.id.rv_durations, 6));
        ((EditText) input.findViewById(R.id.edit_input)).setText("20");
        click(input, R.id.tv_save);
        click(duration, R.id.tv_save);
        assertEquals(20, prefs().getInt("pref_max_time", 0));

        duration = click(settings, R.id.layout_select_duration);
        // The custom row's label keeps the last custom value, for example text_custom followed by
        // "(20 " and text_minutes and ")".
        TextView custom = row(duration, R.id.rv_durations, 6).findViewById(R.id.tv_name);
        assertEquals(settings.getString(R.string.text_custom) + "(20 " + settings.getString(R.string.text_minutes) + ")", custom.getText().toString());
        click(row(duration, R.id.rv_durations, 5));
        click(duration, R.id.tv_save);
        assertEquals(-1, prefs().getInt("pref_max_time", 0));
        assertEquals(settings.getString(R.string.text_unlimited_time), text(settings, R.id.text_record_duration));
    }

    @Test
    public void freeUserMeetsLockedDurationsAndUnlocksThemByBuying() throws Exception {
        // A free user in a listed country also gets no remove-ads row. In the duration list, row 3
        // carries the VIP mark and row 2 does not.
        SettingActivity settings = settings(home(false));
        assertEquals(View.GONE, settings.findViewById(R.id.btnRemoveAd).getVisibility());
        Dialog duration = click(settings, R.id.layout_select_duration);
        assertEquals(View.VISIBLE, row(duration, R.id.rv_durations, 3).findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.INVISIBLE, row(duration, R.id.rv_durations, 2).findViewById(R.id.iv_vip).getVisibility());
        // Tapping a locked row opens an upgrade dialog and stages nothing, so the later save keeps
        // the default of 15.
        Dialog upgrade = click(row(duration, R.id.rv_durations, 4));
        app().clearNextStartedActivities();
        click(upgrade, R.id.textGoPremium);
        // Kept so that the purchase later in this test happens on the Premium screen this tap
        // started.
        Intent premium = assertOpened(PremiumActivity.class);
        click(duration, R.id.tv_save);
        assertEquals(15, prefs().getInt("pref_max_time", 0));

        duration = click(settings, R.id.layout_select_duration);
        Dialog input = click(row(duration, R.id.rv_durations, 6));
        ((EditText) input.findViewById(R.id.edit_input)).setText("20");
        // A custom value is locked for a free user as well: its save opens another upgrade dialog
        // instead of staging 20.
        assertNotNull(click(input, R.id.tv_save).findViewById(R.id.textGoPremium));
        // Buying while the duration dialog is still open unlocks its rows and keeps the staged 20
        // in the custom row, so a save without reopening stores 20.
        buyPro(premium);
        assertEquals(View.INVISIBLE, row(duration, R.id.rv_durations, 4).findViewById(R.id.iv_vip).getVisibility());
        TextView custom = row(duration, R.id.rv_durations, 6).findViewById(R.id.tv_name);
        assertTrue(custom.getText().toString().contains("20"));
        click(duration, R.id.tv_save);
        assertEquals(20, prefs().getInt("pref_max_time", 0));
    }

    @Test
    public void qualityPickerSavesTheChosenQuality() throws Exception {
        SettingActivity settings = settings(home(true));
        Dialog quality = click(settings, R.id.layout_select_quality);
        // Row 1 is 480P, which is stored as code 4 together with its name.
        click(row(quality, R.id.rv_quality, 1));
        click(quality, R.id.tv_ok);
        assertEquals(4, prefs().getInt("pref_video_quality", 0));
        assertEquals("480P", prefs().getString("pref_video_quality_name", null));
        assertEquals("480P", text(settings, R.id.text_quality));
    }

    @Test
    public void locked1080pOpensPremiumAndIsChosenOnceBought() throws Exception {
        // Gives the front camera (id "1") a 1920x1080 output size and selects it, so the quality
        // list offers 1080P as row 0, marked pro for a free user.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(front)).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080)).build());
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
        prefs().edit().putInt("pref_camera", 1).apply();
        SettingActivity settings = settings(home(false));
        Dialog quality = click(settings, R.id.layout_select_quality);
        assertEquals(View.VISIBLE, row(quality, R.id.rv_quality, 0).findViewById(R.id.iv_pro).getVisibility());
        app().clearNextStartedActivities();
        // Unlike the locked durations, this row opens Premium directly. After the purchase the
        // tapped 1080P is applied, and ok stores code 6.
        click(row(quality, R.id.rv_quality, 0));
        buyPro(assertOpened(PremiumActivity.class));
        click(quality, R.id.tv_ok);
        assertEquals(6, prefs().getInt("pref_video_quality", 0));
        assertEquals("1080P", text(settings, R.id.text_quality));
    }

    @Test
    public void shareFeedbackAndPromotionRowsStartTheirIntents() throws Exception {
        SettingActivity settings = settings(home(true));
        // Share starts ACTION_SEND with a text ending in the package name, and feedback starts a
        // chooser that wraps an ACTION_SENDTO intent.
        click(settings, R.id.btnShare);
        Intent share = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(settings.getPackageName()));
        click(settings, R.id.btnFeedback);
        Intent chooser = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The promotion row opens the store's package; it also sets pref_goto_rate and blocks
        // full-screen ads on the application instance.
        click(settings, R.id.view_ad_video_maker);
        assertEquals("com.android.vending", app().getNextStartedActivity().getPackage());
        assertTrue(prefs().getBoolean("pref_goto_rate", false));
        assertTrue(RecordApplication.getInstance().fullAdBlocked);
    }

    @Test
    public void freeUserOutsideTheListedCountriesRemovesAdsThroughPremium() throws Exception {
        // Without a subscription or a listed country, the second screen offers text_try_limited,
        // which opens Home. Here the promotion row shows, and buying through remove-ads hides that
        // button and the banner in the Settings screen already open.
        List<Activity> screens = StartApp.launch(2);
        click(screens.get(1), R.id.text_try_limited);
        SettingActivity settings = settings(follow());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_ad_video_maker).getVisibility());
        click(settings, R.id.btnRemoveAd);
        buyPro(assertOpened(PremiumActivity.class));
        assertEquals(View.GONE, settings.findViewById(R.id.btnRemoveAd).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.fl_banner_ad).getVisibility());
    }

    /** A later open: splash to Premium, whose close goes Home, which asks whether the app is useful. */
    private static Dialog usefulFromSplash() throws Exception {
        // A count of 1 makes this a later open. The second screen then has a toolbar whose
        // ImageButton children are clicked to close it; its close opens Home, which shows the
        // useful dialog at once.
        prefs().edit().putInt("key_count_first_open_app", 1).apply();
        Toolbar toolbar = StartApp.launch(2).get(1).findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        assertEquals(HomeActivity.class, follow().getClass());
        Dialog useful = ShadowDialog.getLatestDialog();
        assertTrue(useful.isShowing());
        return useful;
    }

    @Test
    public void rateFromHomeAfterSplashOpensTheStorePage() throws Exception {
        Dialog useful = usefulFromSplash();
        // Yes leads to the rate dialog, and rating opens the store, marks the app rated and leaves
        // the decline flag false.
        Dialog rate = click(useful, R.id.btn_yes);
        assertFalse(useful.isShowing());
        app().clearNextStartedActivities();
        click(rate, R.id.btn_rate);
        assertEquals("com.android.vending", app().getNextStartedActivity().getPackage());
        assertTrue(prefs().getBoolean("pref_is_rated", false));
        assertFalse(prefs().getBoolean(NO_FIVE, true));
        assertFalse(rate.isShowing());
    }

    @Test
    public void decliningAsksForFeedbackAndSilencesThePromptUntilThreeVideos() throws Exception {
        // No leads to a feedback dialog; sending feedback sets the decline flag, resets the
        // created-video count to 0 and leaves the app unrated.
        Dialog feedback = click(usefulFromSplash(), R.id.btn_no);
        app().clearNextStartedActivities();
        click(feedback, R.id.btn_yes);
        Intent chooser = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(prefs().getBoolean(NO_FIVE, false));
        assertEquals(0, prefs().getInt(COUNT, -1));
        assertFalse(prefs().getBoolean("pref_is_rated", true));

        boolean[] shown = new boolean[1];
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // After a decline, showUsefulDialog reports false with 2 created videos and true with 3,
        // and only the latter shows a dialog.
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
        Dialog rate = click(usefulFromSplash(), R.id.btn_yes);
        assertFalse(prefs().getBoolean(NO_FIVE, false));
        // Later counts as a decline: it sets the decline flag and clears the go-ask-rate flag.
        click(rate, R.id.btn_later);
        assertFalse(rate.isShowing());
        assertTrue(prefs().getBoolean(NO_FIVE, false));
        assertFalse(prefs().getBoolean("com.editor.video.photoslideshow.videomaker.pref_go_ask_rate", true));

        // The decline flag is reset first, so only the cancel can set it again.
        prefs().edit().putBoolean(NO_FIVE, false).apply();
        RatePrompt.showUsefulDialog(Robolectric.buildActivity(HomeActivity.class).setup().get(), result -> { });
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(prefs().getBoolean(NO_FIVE, false));
    }

    @Test
    public void returningFromPlayAsksUnlessTheAdShowed() throws Exception {
        Activity home = home(true);
        Dialog before = ShadowDialog.getLatestDialog();
        // true runs first while before is still the latest dialog. The true pass shows no new
        // dialog. The false pass shows the useful dialog, so if it ran first, the true pass would
        // compare before against that dialog and fail.
        for (boolean adShown : new boolean[] {true, false}) {
            PlayVideoActivity.startForResult(HomeActivity.KEY_REQUEST_OPEN_VIDEO_INTENT, home, "/none.mp4", true);
            Intent play = shadowOf(home).getNextStartedActivityForResult().intent;
            // The play screen's result carries whether an ad was shown, and Home decides from that
            // extra whether to ask.
            shadowOf(home).receiveResult(play, Activity.RESULT_OK, new Intent().putExtra("extra_has_show_ad", adShown));
            idle();
            assertEquals(adShown, before == ShadowDialog.getLatestDialog());
        }
        // The dialog left by the false pass is the useful one, with its yes button, still showing.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
