/*
 * Robolectric tests that launch the app through StartApp and check which activity the routing
 * lands on. The inputs are the first-open count in shared preferences, an owned subscription and
 * the network country. BillingService is emptied after each test so that an owned subscription
 * cannot carry into the next one.
 */
package com.video.backgroundvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.android.billingclient.api.BillingService;
import com.video.backgroundvideorecorder.ui.activity.HomeActivity;
import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.backgroundvideorecorder.ui.adapter.ProdActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash's routing, from the launcher as a user starts the app. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static SharedPreferences preferences() {
        // The same preference file the app writes, so tests can seed it or read its keys.
        return RuntimeEnvironment.getApplication().getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
    }

    private static Class<?> lastScreen() throws Exception {
        // The last activity StartApp returns is where the routing ended.
        List<Activity> screens = StartApp.launch(2);
        return screens.get(screens.size() - 1).getClass();
    }

    @After
    public void emptyStore() {
        BillingService.clear();
    }

    @Test
    public void firstOpenOutsideTheListedCountriesEndsOnProd() throws Exception {
        assertEquals(ProdActivity.class, lastScreen());
        // The first open is counted, so the next launch takes the later-open route.
        assertEquals(1, preferences().getInt("key_count_first_open_app", 0));
    }

    @Test
    public void proUserEndsOnHome() throws Exception {
        StartApp.ownSubscription();
        assertEquals(HomeActivity.class, lastScreen());
        assertTrue(preferences().getBoolean("pref_is_pro", false));
    }

    @Test
    public void firstOpenInAListedCountryEndsOnHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With "vn" as the network country, a first open goes to Home instead of ProdActivity.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("vn");
        assertEquals(HomeActivity.class, lastScreen());
    }

    @Test
    public void laterOpenEndsOnPremium() throws Exception {
        // A count of 1 makes this launch a later open.
        preferences().edit().putInt("key_count_first_open_app", 1).apply();
        assertEquals(PremiumActivity.class, lastScreen());
    }
}
