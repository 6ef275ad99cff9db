package com.video.backgroundvideorecorder;

import a1.e_2;

import ads.AdController;
import ads.AdRegistry;
import ads.AdShowCallback;
import ads.InterstitialAdManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import bc.d0_2;
import bc.f0_2;
import bc.j0_2;
import bc.l_2;
import bc.m_2;
import bc.o_2;
import bc.z_2;

import com.google.android.gms.ads.internal.client.v1_2;
import com.google.android.gms.ads.internal.client.w1_2;
import com.google.android.gms.internal.ads.za_2;
import com.video.backgroundvideorecorder.ui.activity.SplashActivity;

import core.AppSettings;

import di.BindTypeRef;
import di.ProviderTypeRef;
import di.SingletonTypeRef;

import ec.r_2;
import ec.x_2;

import helper.AppHelper;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import k9.i_2;

import listener.RemoteConfigFetchListener;

import o3.g_2;

import ob.j_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import w5.f_2;
import w5.s_2;

import x6.dg;
import x6.eh;
import x6.ig;
import x6.jq;
import x6.mq;

import ya.p_2;

/**
 * Process-wide application. It builds the dependency container, starts mobile ads and remote
 * config, and can show a full-screen ad when the app comes back to the foreground.
 */
public final class RecordApplication extends Application
        implements o_2, Application.ActivityLifecycleCallbacks, e_2 {

    /**
     * Assigned in onCreate and read through getInstance.
     */
    public static RecordApplication instance;
    public boolean fullAdBlocked;

    public AppSettings remoteConfigHolder;
    public FullScreenAdListener fullScreenAdListener;

    public AppHelper appHelper;

    public InterstitialAdManager interstitialAdManager;

    /**
     * The last started activity, updated only while no interstitial is showing. It hosts the
     * foreground ad.
     */
    public Activity currentActivity;

    public final z_2 injector;

    public RecordApplication() {
        int companionValue = l_2.b_4;
        // Registers the application's bindings when the container is first built.
        final class DependencyInit extends ib.h_2 implements hb.l_2 {
            @Override
            public Object m(Object o) {
                l_2.a_2 builder = (l_2.d_2) o;
                g_2.f(builder, "$this$lazy");
                RecordApplication app = RecordApplication.this;
                g_2.g(app, "app");
                builder.e(new l_2.e_2("\u2063androidXModule", false, null, new dc.b_2(app), 6), false);
                d0_2 bindRef = new BindTypeRef();
                j_2[] properties = j0_2.a_5;
                g_2.g(bindRef, "ref");
                f0_2 bindType = j0_2.a(bindRef.a);
                g_2.g(bindType, "type");
                g_2.g(bindType, "type");
                DependencyBindingSingleton singletonFactory = DependencyBindingSingleton.INSTANCE;
                r_2 scope = builder.d();
                f0_2 contextType = builder.c();
                d0_2 singletonRef = new SingletonTypeRef();
                g_2.g(singletonRef, "ref");
                f0_2 singletonType = j0_2.a(singletonRef.a);
                x_2 singleton = new x_2<>(scope, contextType, singletonType, null, singletonFactory);
                g_2.g(singleton, "binding");
                // The singleton is keyed by bindType, not by its own SingletonTypeRef type, so
                // requests for the bind type resolve to this singleton.
                builder.e.a(new l_2.c_2<>(singleton.g(), singleton.f(), bindType, null), singleton, builder.b, null);
                DependencyBindingProvider providerFactory = DependencyBindingProvider.INSTANCE;
                f0_2 providerContextType = builder.c();
                d0_2 providerRef = new ProviderTypeRef();
                g_2.g(providerRef, "ref");
                f0_2 providerType = j0_2.a(providerRef.a);
                ec.o_2 provider = new ec.o_2<>(providerContextType, providerType, providerFactory);
                g_2.g(provider, "binding");
                // Unlike the singleton above, the provider is keyed by its own type from
                // provider.h().
                builder.e.a(new l_2.c_2<>(provider.g(), provider.f(), provider.h(), null), provider, builder.b, null);
                return p_2.a;
            }

            public DependencyInit() {
                super(1);
            }
        }
        DependencyInit init = new DependencyInit();
        g_2.g(init, "init");
        injector = new z_2(new m_2(false, init));
    }

    public interface FullScreenAdListener {
        void onAdShown();

        void onAdDismissed();

        void onAdFailedToShow(int adErrorCode);
    }

    @Override
    public l_2 s() {
        return this.injector;
    }

    @Override
    public bc.s_2<?> z() {
        return bc.a_2.c;
    }

    public static final RecordApplication getInstance() {
        RecordApplication recordApplication = instance;
        if (recordApplication != null) {
            return recordApplication;
        }
        // Never returns normally when called before onCreate has set instance; it throws instead
        // of handing back null.
        g_2.l("instance");
        throw null;
    }

    public final boolean isProUser() {
        g_2.f(this, "context");
        g_2.f("pref_is_pro", "key");
        // A missing key reads as false, so the app is treated as non-pro until the flag is written
        // to this preference file.
        SharedPreferences preference = getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
        g_2.e(preference, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        return preference.getBoolean("pref_is_pro", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        g_2.f(this, "<set-?>");
        // Set before anything else in onCreate, so getInstance works during the rest of startup.
        instance = this;
        w1_2 settingManager = w1_2.a();
        Object lock = settingManager.a;
        // Mobile ads are initialized only once.
        initAds: {
            synchronized (lock) {
                // If c or d is already set, the whole ads block is skipped. Because c is set under
                // the same lock, concurrent calls start initialization only once.
                if (settingManager.c) {
                    break initAds;
                }
                if (settingManager.d) {
                    break initAds;
                }
                settingManager.c = true;
            }
            synchronized (settingManager.e) {
                // A RemoteException from these calls is only logged; setup still goes on to the
                // thread choice below.
                try {
                    settingManager.d(this);
                    settingManager.f.G2(new v1_2(settingManager));
                    settingManager.f.W3(new za_2());
                    Objects.requireNonNull(settingManager.g);
                    Objects.requireNonNull(settingManager.g);
                } catch (RemoteException exception) {
                    mq.g("MobileAdsSettingManager initialization failed", exception);
                }
                ig.c(this);
                // Initialization runs on a background thread when the flags allow it.
                chooseThread: {
                    // The jq.a background path needs both eh.a and the ig.p8 flag. Otherwise eh.b
                    // with ig.p8 uses jq.b, and every other combination runs settingManager.c
                    // synchronously, so onCreate waits for it.
                    if ((Boolean) eh.a.i()) {
                        dg flag = ig.p8;
                        if ((Boolean) f_2.d.c.a(flag)) {
                            mq.b("Initializing on bg thread");
                            jq.a.execute(new s_2(settingManager, this, null, 0));
                            break chooseThread;
                        }
                    }
                    if ((Boolean) eh.b.i()) {
                        dg flag = ig.p8;
                        if ((Boolean) f_2.d.c.a(flag)) {
                            jq.b.execute(new s_2(settingManager, this, null, 1));
                        } else {
                            mq.b("Initializing on calling thread");
                            settingManager.c(this);
                        }
                    } else {
                        mq.b("Initializing on calling thread");
                        settingManager.c(this);
                    }
                }
            }
        }

        // Required for onActivityStarted to keep currentActivity up to date.
        registerActivityLifecycleCallbacks(this);
        androidx.lifecycle.g_2.z.w.a(this);

        // remoteConfigHolder is assigned before remote config is set up; onMoveToForeground only
        // checks it for null.
        AppSettings settings = new AppSettings(this);
        remoteConfigHolder = settings;
        g_2.c(settings);
        com.google.firebase.concurrent.d_2 directExecutor = com.google.firebase.concurrent.d_2.INSTANCE;
        q8.e_2 firebaseApp = q8.e_2.b();
        firebaseApp.a();
        settings.remoteConfig = firebaseApp.d.a(i_2.class).c();
        k9.g_2.b_2 settingsBuilder = new k9.g_2.b_2();
        settingsBuilder.a = 60L;
        k9.g_2 configSettings = new k9.g_2(settingsBuilder, null);
        com.google.firebase.remoteconfig.a_2 configForSettings = (com.google.firebase.remoteconfig.a_2) settings.remoteConfig;
        g_2.c(configForSettings);
        j7.l_2.c(configForSettings.c, new e2.g_2(configForSettings, configSettings));
        com.google.firebase.remoteconfig.a_2 configForDefaults = (com.google.firebase.remoteconfig.a_2) settings.remoteConfig;
        g_2.c(configForDefaults);
        Context context = configForDefaults.a;
        // Key and value strings from the XML. The map stays empty if the resource cannot be read,
        // and it is still applied below.
        HashMap defaults = new HashMap<>();
        // Reads the default key/value entries from the remote_config XML resource.
        parseDefaults: {
            Exception error;
            try {
                Resources resources = context.getResources();
                // Without resources no defaults are read, but the empty map is still applied.
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                    break parseDefaults;
                }
                XmlResourceParser xml = resources.getXml(com.video.videorecord.backgroundvideorecorder.R.xml.remote_config);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Event types follow XmlPullParser: 1 is end of document, 2 a start tag, 3 an end
                // tag and 4 text.
                for (; eventType != 1; eventType = xml.next()) {
                    if (eventType == 2) {
                        tagName = xml.getName();
                    } else if (eventType == 3) {
                        // An entry is committed at its closing tag only when both a key and a
                        // value were seen. A later duplicate key overwrites an earlier one. Both
                        // are then cleared so nothing carries into the next entry.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag at every end tag stops text between elements from being
                        // read as a key or value.
                        tagName = null;
                    } else if (eventType == 4 && tagName != null) {
                        int tagIndex = -1;
                        // Hash codes narrow the choice to the two tag names, and equals confirms
                        // it, so a hash collision cannot misroute text.
                        int hashCode = tagName.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && tagName.equals("value")) {
                                tagIndex = 1;
                            }
                        } else if (tagName.equals("key")) {
                            tagIndex = 0;
                        }
                        // tagIndex 0 means key, 1 means value and -1 any other tag, which is
                        // logged and ignored.
                        if (tagIndex != 0) {
                            if (tagIndex != 1) {
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                value = xml.getText();
                            }
                        } else {
                            key = xml.getText();
                        }
                    }
                }
                break parseDefaults;
            } catch (XmlPullParserException exception) {
                error = exception;
            } catch (IOException exception) {
                error = exception;
            }
            // Reached only from the catch blocks. Entries parsed before the error stay in the map
            // and are still applied.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", error);
        }
        applyDefaults: {
            com.google.firebase.remoteconfig.internal.b_2 defaultsContainer;
            try {
                Date unusedDate = com.google.firebase.remoteconfig.internal.b_2.f;
                new JSONObject();
                Date fetchTime = com.google.firebase.remoteconfig.internal.b_2.f;
                JSONArray emptyArray = new JSONArray();
                JSONObject emptyObject = new JSONObject();
                // The map becomes the defaults container with the shared fetch time and an empty
                // array and object. A JSONException skips applying defaults entirely.
                JSONObject defaultsJson = new JSONObject(defaults);
                defaultsContainer = new com.google.firebase.remoteconfig.internal.b_2(defaultsJson, fetchTime, emptyArray, emptyObject);
            } catch (JSONException exception) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", exception);
                j7.l_2.e(null);
                break applyDefaults;
            }
            configForDefaults.f.c(defaultsContainer).n(directExecutor, i4.b_2.s);
        }
        com.google.firebase.remoteconfig.a_2 configForFetch = (com.google.firebase.remoteconfig.a_2) settings.remoteConfig;
        g_2.c(configForFetch);
        com.google.firebase.remoteconfig.internal.c_2 fetchHandler = configForFetch.g;
        // A stored interval overrides the class default c_2.i.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.c_2.i);
        // RemoteConfigFetchListener receives the outcome of the whole chain, whether it succeeds
        // or fails.
        fetchHandler.e.b().h(fetchHandler.c, new l9.d_2(fetchHandler, minimumFetchInterval)).n(directExecutor, j4.d_2.r).n(configForFetch.c, new k9.b_2(configForFetch, 0)).b(new RemoteConfigFetchListener(settings));
    }

    /**
     * Invoked on ON_START through RecordApplication_LifecycleAdapter.
     */
    @androidx.lifecycle.f_2(androidx.lifecycle.c_2.b_2.ON_START)
    public final void onMoveToForeground() {
        SharedPreferences preference = getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
        g_2.e(preference, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        // Defaults to 0, so with no stored time the elapsed time equals the full current epoch
        // time.
        long valueOf = preference.getLong("pref_last_time_show_full_ads", 0L);
        Integer interval = null;
        if (remoteConfigHolder != null) {
            interval = 10;
        }
        int intervalSeconds = (interval == null ? 10 : interval) - 10;
        // An ad is due only when fullAdBlocked is false and at least intervalSeconds * 1000 ms
        // have passed since the stored time.
        boolean shouldShowAd = !fullAdBlocked && System.currentTimeMillis() - valueOf >= ((long) (intervalSeconds * 1000));
        Activity activity = currentActivity;
        boolean isIntroScreen = activity instanceof SplashActivity;

        // The splash screen never hosts this ad, and neither does a missing activity.
        if (shouldShowAd && !isIntroScreen && activity != null) {
            AdController adController = AdRegistry.current;
            // A null controller counts as not showing. An ad already on screen prevents a second
            // one.
            if (adController != null ? adController.showing : false) {
                return;
            }

            InterstitialAdManager interstitialAdManager = this.interstitialAdManager;
            if (interstitialAdManager != null) {
                // Nothing is shown while interstitialAdManager is null.
                interstitialAdManager.show(activity, new AdShowCallback(), false);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        g_2.f(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        g_2.f(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        g_2.f(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        g_2.f(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        g_2.f(activity, "activity");
        g_2.f(bundle, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        g_2.f(activity, "activity");
        // Activities started while an interstitial is showing are not recorded, so the ad host
        // stays the activity underneath. No activity is recorded at all while the manager is null.
        if (interstitialAdManager!=null && !interstitialAdManager.showing)
            currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        g_2.f(activity, "activity");
    }

}
