/*
 * Application entry point that builds a lazy Kodein container, starts mobile ads and Firebase
 * Remote Config, and decides whether to show an interstitial when the app returns to the
 * foreground. onCreate publishes the static instance, registers itself both for activity callbacks
 * and as a process lifecycle observer, then applies config settings, XML defaults and a fetch in
 * that order. onActivityStarted keeps currentActivity, which onMoveToForeground reads on process
 * ON_START through RecordApplication_LifecycleAdapter, together with fullAdBlocked, a saved
 * timestamp and the interstitial manager's state.
 */
package com.video.backgroundvideorecorder;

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
import android.util.Log;

import app.recording.ExportListener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.video.backgroundvideorecorder.ui.activity.SplashActivity;

import core.AppSettings;

import di.BindTypeRef;
import di.ProviderTypeRef;
import di.SingletonTypeRef;

import helper.AppHelper;

import java.io.IOException;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import listener.RemoteConfigFetchListener;

import org.kodein.di.DI;
import org.kodein.di.DIAwareKt;
import org.kodein.di.DIContext;
import org.kodein.di.DITrigger;
import org.kodein.di.LazyDI;
import org.kodein.di.bindings.Provider;
import org.kodein.di.bindings.Scope;
import org.kodein.di.bindings.Singleton;
import org.kodein.type.TypeReference;
import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokensJVMKt;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.jvm.internal.Intrinsics;

public final class RecordApplication extends Application
        implements org.kodein.di.DIAware, Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Set in onCreate and read through getInstance, which throws until then.
     */
    public static RecordApplication instance;
    /**
     * When true, onMoveToForeground shows no interstitial, however much time has passed.
     */
    public boolean fullAdBlocked;

    /**
     * Its remoteConfig field holds the FirebaseRemoteConfig instance after onCreate;
     * onMoveToForeground only checks this field for null.
     */
    public AppSettings remoteConfigHolder;
    public RecordStateListener recordStateListener;

    /**
     * The export screen while it is resumed; export results are handed to it.
     */
    public ExportListener exportListener;

    public AppHelper appHelper;

    /**
     * Shows the foreground interstitial; while its showing flag is set, onActivityStarted leaves
     * currentActivity unchanged.
     */
    public InterstitialAdManager interstitialAdManager;

    /**
     * Host activity for the foreground interstitial; it stays null until onActivityStarted runs
     * with a manager present and not showing.
     */
    public Activity currentActivity;

    /**
     * Built on first access by DependencyInit and returned by getDi.
     */
    public final LazyDI injector;

    public RecordApplication() {
        DI.Companion companionValue = DI.Companion;
        // Registers the application's bindings when the container is first built.
        final class DependencyInit extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                DI.MainBuilder builder = (DI.MainBuilder) o;
                Intrinsics.checkNotNullParameter(builder, "$this$lazy");
                RecordApplication app = RecordApplication.this;
                Intrinsics.checkNotNullParameter(app, "app");
                // importOnce with the module's name keeps the AndroidX bindings for this
                // application from being imported twice.
                builder.importOnce(new DI.Module("\u2063androidXModule", false, "", new binding.AndroidXModule(app)), false);
                TypeReference bindRef = new BindTypeRef();
                Intrinsics.checkNotNullParameter(bindRef, "ref");
                TypeToken bindType = TypeTokensJVMKt.typeToken(bindRef.getSuperType());
                Intrinsics.checkNotNullParameter(bindType, "type");
                Intrinsics.checkNotNullParameter(bindType, "type");
                DependencyBindingSingleton singletonFactory = DependencyBindingSingleton.INSTANCE;
                Scope scope = builder.getScope();
                TypeToken contextType = builder.getContextType();
                TypeReference singletonRef = new SingletonTypeRef();
                Intrinsics.checkNotNullParameter(singletonRef, "ref");
                TypeToken singletonType = TypeTokensJVMKt.typeToken(singletonRef.getSuperType());
                // The RepositoryImpl made by DependencyBindingSingleton is created once in the
                // builder's scope and shared; it is then bound under the BindTypeRef type with no
                // tag.
                Singleton singleton = new Singleton<>(scope, contextType, false, singletonType, null, true, singletonFactory);
                Intrinsics.checkNotNullParameter(singleton, "binding");
                builder.Bind(bindType, null, (Boolean) null).with(singleton);
                DependencyBindingProvider providerFactory = DependencyBindingProvider.INSTANCE;
                TypeToken providerContextType = builder.getContextType();
                TypeReference providerRef = new ProviderTypeRef();
                Intrinsics.checkNotNullParameter(providerRef, "ref");
                TypeToken providerType = TypeTokensJVMKt.typeToken(providerRef.getSuperType());
                // A provider runs DependencyBindingProvider on every retrieval, so each lookup
                // gets a new VideoSelectionViewModelFactory built around a Repository resolved
                // from this same container.
                Provider provider = new Provider<>(providerContextType, providerType, providerFactory);
                Intrinsics.checkNotNullParameter(provider, "binding");
                // Unlike the singleton above, the provider is keyed by its own created type.
                builder.Bind(null, null, provider);
                return Unit.INSTANCE;
            }

            public DependencyInit() {
                super(1);
            }
        }
        DependencyInit init = new DependencyInit();
        Intrinsics.checkNotNullParameter(init, "init");
        // Passing false as allowSilentOverride means a binding that replaces an existing one must
        // be declared as an override.
        injector = companionValue.lazy(false, init);
    }

    /**
     * Callbacks for recording start and stop and for interstitial results; adErrorCode carries the
     * ad failure code.
     */
    public interface RecordStateListener {
        void onRecordStopped();

        void onAdDismissed();

        void onAdFailedToShow(int adErrorCode);

        void onRecordStarted();
    }

    @Override
    public DI getDi() {
        return this.injector;
    }

    @Override
    public DIContext<?> getDiContext() {
        // Bindings are retrieved with the global any-context, not with a per-activity context.
        return DIAwareKt.getAnyDIContext();
    }

    @Override
    public DITrigger getDiTrigger() {
        return null;
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreate has set instance;
     * the throw null after it is never reached.
     */
    public static final RecordApplication getInstance() {
        RecordApplication recordApplication = instance;
        if (recordApplication != null) {
            return recordApplication;
        }
        Intrinsics.throwUninitializedPropertyAccessException("instance");
        throw null;
    }

    /**
     * Reads the pro flag from the private video_maker_preference store; a missing key counts as
     * not pro.
     */
    public final boolean isProUser() {
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter("pref_is_pro", "key");
        SharedPreferences preference = getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preference, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        return preference.getBoolean("pref_is_pro", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Intrinsics.checkNotNullParameter(this, "<set-?>");
        // Published first so that code started by the calls below can already reach getInstance.
        instance = this;
        // Mobile ads are initialized only once.
        MobileAds.initialize(this);

        // Activity callbacks keep currentActivity up to date, while the process observer delivers
        // ON_START to onMoveToForeground.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        AppSettings settings = new AppSettings(this);
        remoteConfigHolder = settings;
        Intrinsics.checkNotNull(settings);
        settings.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A new fetch of remote values is allowed at most once per 60 seconds.
        settingsBuilder.setMinimumFetchIntervalInSeconds(60L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        FirebaseRemoteConfig configForSettings = settings.remoteConfig;
        Intrinsics.checkNotNull(configForSettings);
        configForSettings.setConfigSettingsAsync(configSettings);
        FirebaseRemoteConfig configForDefaults = settings.remoteConfig;
        Intrinsics.checkNotNull(configForDefaults);
        Context context = this;
        // Filled from the XML below; if parsing stops partway, the entries read so far are still
        // applied as defaults.
        HashMap defaults = new HashMap<>();
        // Reads the default key/value entries from the remote_config XML resource.
        parseDefaults: {
            Exception error;
            try {
                Resources resources = context.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                    // Leaves defaults empty and skips the parse-error log below.
                    break parseDefaults;
                }
                XmlResourceParser xml = resources.getXml(com.video.videorecord.backgroundvideorecorder.R.xml.remote_config);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Event types follow XmlPullParser: END_DOCUMENT ends the loop, and START_TAG,
                // END_TAG and TEXT are handled.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    // tagName records the most recently opened tag, so the TEXT that follows is
                    // credited to key or value.
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // On each closing entry tag the pair is stored only if both parts were
                        // seen. Both are then cleared so a half-filled entry cannot carry into the
                        // next one, and a repeated key overwrites the earlier value.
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
                        // Clearing here makes whitespace text between tags be skipped, since TEXT
                        // is handled only while tagName is set.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        int tagIndex = -1;
                        int hashCode = tagName.hashCode();
                        // The hash comparison only narrows the choice and equals confirms the
                        // name, giving 0 for key, 1 for value and -1 for anything else; -1 is
                        // logged and its text dropped.
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && tagName.equals("value")) {
                                tagIndex = 1;
                            }
                        } else if (tagName.equals("key")) {
                            tagIndex = 0;
                        }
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
                // A complete parse leaves the block here, so the error log below runs only after a
                // caught exception.
                break parseDefaults;
            } catch (XmlPullParserException exception) {
                error = exception;
            } catch (IOException exception) {
                error = exception;
            }
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", error);
        }
        // Defaults are set before the fetch starts, and the fetch result goes to
        // RemoteConfigFetchListener along with settings.
        configForDefaults.setDefaultsAsync(defaults);
        FirebaseRemoteConfig configForFetch = settings.remoteConfig;
        Intrinsics.checkNotNull(configForFetch);
        configForFetch.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(settings));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        SharedPreferences preference = getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preference, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        // Milliseconds of the last full ad, or 0 when never stored, so with no stored time the
        // elapsed check passes.
        long lastAdTime = preference.getLong("pref_last_time_show_full_ads", 0L);
        Integer interval = null;
        if (remoteConfigHolder != null) {
            interval = 10;
        }
        // Both branches give 10, so intervalSeconds is 10 - 10 = 0 and the time check in the next
        // line holds whenever the current time is at or after lastAdTime.
        int intervalSeconds = (interval == null ? 10 : interval) - 10;
        boolean shouldShowAd = !fullAdBlocked && System.currentTimeMillis() - lastAdTime >= intervalSeconds * 1000;
        Activity activity = currentActivity;
        boolean isSplashScreen = activity instanceof SplashActivity;

        // No ad is shown over the splash screen or when no activity has been recorded, and an ad
        // already showing through AdRegistry.current blocks a second one.
        if (shouldShowAd && !isSplashScreen && activity != null) {
            AdController adController = AdRegistry.current;
            if (adController != null ? adController.showing : false) {
                return;
            }

            InterstitialAdManager interstitialAdManager = this.interstitialAdManager;
            // With no manager set, nothing is shown.
            if (interstitialAdManager != null) {
                interstitialAdManager.show(activity, new AdShowCallback(), false);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // currentActivity changes only while a manager exists and is not showing, so an activity
        // started while an ad shows is not recorded.
        if (interstitialAdManager!=null && !interstitialAdManager.showing)
            currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

}
