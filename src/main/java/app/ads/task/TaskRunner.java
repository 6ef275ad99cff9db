/*
 * Bundles many small, unrelated jobs into one Runnable: each constructor stores its argument in
 * target and fixes a switchId, and run() switches on that id, casts target back and performs one
 * action. These include sending failure or completion notices to ad listeners, a one-time AdShield
 * startup gate, a reflective method lookup that releases waiters through a latch, background
 * detection for foreground listeners, a blocking CSI reporting loop, spinner frame grabs and a
 * video preload poll. The preload poll keeps going by posting a fresh TaskRunner for the same
 * cache to the main-thread handler. Several branches share state through the
 * v5.AdServices.INSTANCE singleton: its clock, its error and CSI reporter, and its preload
 * registry.
 */
package app.ads.task;

import android.os.Binder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.AdLoaderClient;
import com.google.android.gms.ads.internal.client.Initializer;
import com.google.android.gms.internal.ads.AdLoadCallback;
import com.google.android.gms.internal.ads.AdWebViewHost;
import com.google.android.gms.internal.ads.CsiEntry;
import com.google.android.gms.internal.ads.CsiReporter;
import com.google.android.gms.internal.ads.CustomTabsWarmer;
import com.google.android.gms.internal.ads.ForegroundTracker;
import com.google.android.gms.internal.ads.InitializationListener;
import com.google.android.gms.internal.ads.MethodLookup;
import com.google.android.gms.internal.ads.VideoSpinner;
import com.google.android.gms.internal.ads.VideoSpinnerView;
import com.google.android.gms.internal.ads.hf;
import com.google.android.gms.internal.ads.y5_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.android.gms.common.ConnectionResult;

import o6.ConnectionCallbacks;
import o6.ServiceClient;

import w5.FailingAdLoader;

import x6.AdShield;
import x6.AdShieldClient;
import x6.AdShieldContext;
import x6.AdShieldStarter;
import x6.AdsLog;
import x6.DecodingException;
import x6.Flags;
import x6.ForegroundListener;
import x6.PreloadEntry;
import x6.PreloadRegistry;
import x6.SignalCollector;
import x6.TimingEvent;
import x6.VideoPreloadCache;
import x6.er;
import x6.fd;
import x6.ne;

import y5.VerboseLog;

/**
 * run() casts target according to switchId, so the two are set together only in the constructors
 * and are final afterwards.
 */
public final class TaskRunner implements Runnable {
    /**
     * Chooses the branch in run(). Values come only from the constructors below, and an id without
     * its own case, such as 29, falls to the default branch.
     */
    public final int switchId;
    /**
     * Whatever the chosen branch works on. For id 28 it is a plain String rather than a component.
     */
    public final Object target;

    /**
     * Ids 0 to 3 each hand the same value r_2.k to their target when run.
     */
    public TaskRunner(x3.a_2 listener) {
        this.switchId = 0;
        this.target = listener;
    }

    public TaskRunner(g_2 listener) {
        this.switchId = 1;
        this.target = listener;
    }

    public TaskRunner(q_2 pending) {
        this.switchId = 2;
        this.target = pending;
    }

    /**
     * Ids are not assigned in declaration order. Only their pairing with the cases in run()
     * matters.
     */
    public TaskRunner(ServiceClient client) {
        this.switchId = 13;
        this.target = client;
    }

    public TaskRunner(f_2 listener) {
        this.switchId = 3;
        this.target = listener;
    }

    public TaskRunner(AdLoaderClient loader) {
        this.switchId = 4;
        this.target = loader;
    }

    public TaskRunner(FailingAdLoader loader) {
        this.switchId = 5;
        this.target = loader;
    }

    public TaskRunner(Initializer initializer) {
        this.switchId = 6;
        this.target = initializer;
    }

    public TaskRunner(AdLoadCallback listener) {
        this.switchId = 7;
        this.target = listener;
    }

    public TaskRunner(com.google.android.gms.ads.internal.overlay.AdOverlay overlay) {
        this.switchId = 8;
        this.target = overlay;
    }

    public TaskRunner(y5.p_2 task) {
        this.switchId = 9;
        this.target = task;
    }

    public TaskRunner(com.google.android.gms.ads.internal.util.l_2 worker) {
        this.switchId = 10;
        this.target = worker;
    }

    public TaskRunner(com.google.android.gms.common.api.internal.e_2 manager) {
        this.switchId = 11;
        this.target = manager;
    }

    public TaskRunner(ForegroundTracker tracker) {
        this.switchId = 19;
        this.target = tracker;
    }

    public TaskRunner(y5_2 source) {
        this.switchId = 20;
        this.target = source;
    }

    public TaskRunner(SignalCollector collector) {
        this.switchId = 14;
        this.target = collector;
    }

    public TaskRunner(AdShieldStarter holder) {
        this.switchId = 15;
        this.target = holder;
    }

    public TaskRunner(AdShieldClient client) {
        this.switchId = 16;
        this.target = client;
    }

    public TaskRunner(MethodLookup lookup) {
        this.switchId = 17;
        this.target = lookup;
    }

    public TaskRunner(fd controller) {
        this.switchId = 18;
        this.target = controller;
    }

    public TaskRunner(ne controller) {
        this.switchId = 21;
        this.target = controller;
    }

    public TaskRunner(CsiReporter reporter) {
        this.switchId = 22;
        this.target = reporter;
    }

    public TaskRunner(CustomTabsWarmer session) {
        this.switchId = 23;
        this.target = session;
    }

    public TaskRunner(er controller) {
        this.switchId = 24;
        this.target = controller;
    }

    public TaskRunner(VideoSpinner spinner) {
        this.switchId = 25;
        this.target = spinner;
    }

    public TaskRunner(PreloadEntry entry) {
        this.switchId = 26;
        this.target = entry;
    }

    /**
     * Id 27 starts the preload polling in preloadVideo(), which schedules later steps through this
     * same constructor.
     */
    public TaskRunner(VideoPreloadCache cache) {
        this.switchId = 27;
        this.target = cache;
    }

    /**
     * Id 28 carries a value that run() sends as the ue field of a CSI report, unless it was
     * already sent.
     */
    public TaskRunner(String value) {
        this.switchId = 28;
        this.target = value;
    }

    /**
     * Id 29 has no case of its own and is handled by the default branch of run().
     */
    public TaskRunner(AdWebViewHost host) {
        this.switchId = 29;
        this.target = host;
    }

    /**
     * One polling step of a preload, rescheduled until it finishes or fails. Both endings remove
     * cache.entry from the registry, and a failure never reschedules.
     */
    private final void preloadVideo() {
        VideoPreloadCache cache = (VideoPreloadCache) this.target;
        // The key is computed once per step and passed to every progress, finish and failure
        // report, so they all carry the same key.
        String cacheKey = VideoPreloadCache.cacheKey(cache.url);
        // reason starts as error and is overwritten just before each deliberate throw, so the
        // failure report names the specific cause. Any other exception keeps error.
        String reason = "error";
        w5.ClientSettings config;
        boolean done;
        try {
            config = w5.ClientSettings.INSTANCE;
            // The flag holds seconds. For example, a value of 30 gives timeoutMs = 30000.
            long timeoutMs = ((Long) config.flags.read(Flags.PRELOAD_TIMEOUT_SECONDS)).longValue() * 1000L;
            long minBuffered = ((Integer) config.flags.read(Flags.PRELOAD_MIN_BUFFERED)).intValue();
            boolean reportDetails = ((Boolean) config.flags.read(Flags.PRELOAD_DETAILED_PROGRESS)).booleanValue();
            // Every read and write of the cache's fields in this step happens while holding the
            // cache's monitor.
            synchronized (cache) {
                // The age is measured from cache.startTime on the AdServices clock. If it started
                // at 1000 with a 30000 ms limit, the step fails once the clock reads above 31000.
                if (v5.AdServices.INSTANCE.clock.currentTimeMillis() - cache.startTime > timeoutMs) {
                    reason = "downloadTimeout";
                    throw new IOException("Timeout reached. Limit: " + timeoutMs + " ms");
                }
                // The abort check comes after the timeout check, so a request that is both late
                // and aborted is reported as downloadTimeout.
                if (cache.abortRequested) {
                    reason = "externalAbort";
                    throw new IOException("Abort requested before buffering finished. ");
                }
                // A cache already marked finished ends polling without sending any report.
                if (cache.finished) {
                    done = true;
                } else if (!cache.player.R()) {
                    reason = "exoPlayerReleased";
                    throw new IOException("ExoPlayer was released during preloading.");
                } else {
                    done = false;
                    long total = cache.player.a0();
                    // With a total of zero or less, nothing is reported and done stays false, so
                    // the step is retried after the poll delay.
                    if (total > 0L) {
                        long loaded = cache.player.W();
                        // Progress is reported only when loaded changed since the last report, so
                        // repeated polls with no new data send nothing.
                        if (loaded != cache.lastReportedLoaded) {
                            boolean started = loaded > 0L;
                            // When the detailed-progress flag is off, the three extra player
                            // values are passed as -1.
                            cache.reportProgress(cache.url, cacheKey, loaded, total, started, reportDetails ? cache.player.A() : -1L, reportDetails ? cache.player.Y() : -1L, reportDetails ? cache.player.B() : -1L, hf.T(), hf.V());
                            cache.lastReportedLoaded = loaded;
                        }
                        // A complete download sends a finish report. For example, loaded 500 of
                        // total 500 finishes here.
                        if (loaded >= total) {
                            cache.reportFinished(cache.url, cacheKey, total);
                            done = true;
                        } else if (cache.player.X() >= minBuffered && loaded > 0L) {
                            done = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the flag reads above also land here, with reason still error.
            AdsLog.warn("Failed to preload url " + cache.url + " Exception: " + e.getMessage());
            v5.AdServices.INSTANCE.reporter.reportError(e, "VideoStreamExoPlayerCache.preload");
            cache.release();
            String message = VideoPreloadCache.errorMessage(reason, e);
            cache.reportFailure(cache.url, cacheKey, reason, message);
            PreloadRegistry registry = v5.AdServices.INSTANCE.preloads;
            registry.entries.remove(cache.entry);
            return;
        }
        // config is definitely assigned at this point, because the only path out of the try
        // without it is the catch, which returns.
        if (!done) {
            // Still buffering: check again later.
            com.google.android.gms.ads.internal.util.MainThread.HANDLER.postDelayed(new TaskRunner(cache), ((Long) config.flags.read(Flags.PRELOAD_POLL_DELAY_MS)).longValue());
            return;
        }
        PreloadRegistry registry = v5.AdServices.INSTANCE.preloads;
        registry.entries.remove(cache.entry);
    }

    /**
     * Takes entries from reporter.queue one at a time. take() blocks while the queue is empty, and
     * the method returns only when interrupted, so it holds its thread for as long as it runs.
     */
    private final void runReporter() {
        CsiReporter reporter = (CsiReporter) this.target;
        while (true) {
            try {
                CsiEntry entry = (CsiEntry) reporter.queue.take();
                TimingEvent event = entry.event();
                // TextUtils.isEmpty is true for null as well as "", so such events are dropped
                // without sending.
                if (!TextUtils.isEmpty(event.name)) {
                    LinkedHashMap base = reporter.baseFields;
                    Map fields;
                    // entry.fields is read under entry.lock, while baseFields is read without it.
                    // Both are merged into one map before send.
                    synchronized (entry.lock) {
                        v5.AdServices.INSTANCE.reporter.csiReporter();
                        fields = entry.fields;
                    }
                    reporter.send(reporter.merge(base, fields), event);
                }
            } catch (InterruptedException e) {
                AdsLog.warn("CsiReporter:reporter interrupted", e);
                return;
            }
        }
    }

    /**
     * Every branch performs one action and returns. None falls through into the next case.
     */
    @Override
    public final void run() {
        int id = this.switchId;
        switch (id) {
            case 0: {
                x3.a_2 listener = (x3.a_2) this.target;
                listener.a(r_2.k);
                return;
            }
            case 1: {
                g_2 listener = (g_2) this.target;
                listener.a(r_2.k, d7.b_2.v);
                return;
            }
            case 2: {
                q_2 pending = (q_2) this.target;
                pending.d.a = 0;
                pending.d.f = null;
                pending.a(r_2.k);
                return;
            }
            case 3: {
                f_2 listener = (f_2) this.target;
                d_2 result = r_2.k;
                ((x3.b_2) listener).a(result, new ArrayList());
                return;
            }
            // Cases 4 to 7 report load failure code 1, or an empty initialization status, to a
            // remote listener. A null listener means nothing is sent, and a RemoteException is
            // only logged.
            case 4: {
                AdLoaderClient loader = (AdLoaderClient) this.target;
                com.google.android.gms.ads.internal.client.AdListenerBinder adListener = loader.builder.adListener;
                if (adListener != null) {
                    try {
                        adListener.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e) {
                        AdsLog.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 5: {
                com.google.android.gms.ads.internal.client.AdListenerBinder adListener = ((FailingAdLoader) this.target).adListener;
                if (adListener != null) {
                    try {
                        adListener.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e) {
                        AdsLog.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 6: {
                InitializationListener completeListener = ((Initializer) this.target).listener;
                if (completeListener != null) {
                    try {
                        completeListener.onInitializationComplete(Collections.emptyList());
                        return;
                    } catch (RemoteException e) {
                        AdsLog.warn("Could not notify onComplete event.", e);
                        return;
                    }
                } else {
                    return;
                }
            }
            // Here the target itself is the listener, and remote errors go to remoteError rather
            // than warn.
            case 7: {
                AdLoadCallback listener = (AdLoadCallback) this.target;
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e) {
                        AdsLog.remoteError("#007 Could not call remote method.", e);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 8:
                ((com.google.android.gms.ads.internal.overlay.AdOverlay) this.target).c();
                return;
            case 9: {
                y5.p_2 task = (y5.p_2) this.target;
                Objects.requireNonNull(task);
                task.a();
                return;
            }
            case 10:
                ((com.google.android.gms.ads.internal.util.l_2) this.target).C();
                return;
            case 11:
                ((com.google.android.gms.common.api.internal.e_2) this.target).f();
                return;
            // The client's callbacks must also be an o6.ConnectionFailedListener, otherwise the
            // cast below throws ClassCastException.
            case 13: {
                ConnectionCallbacks callbacks = ((ServiceClient) this.target).callbacks;
                ConnectionResult status = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
                ((o6.ConnectionFailedListener) callbacks).onConnectionFailed(status);
                return;
            }
            case 14:
                // running guards against overlapping runs: a second run while one is active returns at
                // once.
                synchronized (((SignalCollector) this.target).lock) {
                    if (((SignalCollector) this.target).running) {
                        return;
                    }
                    ((SignalCollector) this.target).running = true;
                }
                try {
                    // Any Exception is reported with code 2023, and running is cleared afterwards, so a
                    // later run can try again.
                    SignalCollector.collect((SignalCollector) this.target);
                } catch (Exception e) {
                    ((SignalCollector) this.target).reporter.report(2023, -1L, e);
                }
                synchronized (((SignalCollector) this.target).lock) {
                    ((SignalCollector) this.target).running = false;
                }
                return;
            case 15:
                // Double-checked: only the first run to find enabled unset does the work. Later runs
                // return without locking.
                if (((AdShieldStarter) this.target).enabled == null) {
                    synchronized (AdShieldStarter.READY) {
                        if (((AdShieldStarter) this.target).enabled == null) {
                            boolean enabled;
                            // A flag read that throws IllegalStateException counts as disabled.
                            try {
                                enabled = ((Boolean) Flags.AD_SHIELD_ENABLED.get()).booleanValue();
                            } catch (IllegalStateException e) {
                                enabled = false;
                            }
                            if (enabled) {
                                // If creating the shared AdShield throws anything at all, the
                                // feature is recorded as disabled and shared keeps its previous
                                // value.
                                try {
                                    AdShieldStarter.shared = AdShield.create(((AdShieldStarter) this.target).shieldContext.context, "ADSHIELD", null);
                                } catch (Throwable t) {
                                    enabled = false;
                                }
                            }
                            ((AdShieldStarter) this.target).enabled = enabled;
                            // enabled is set before the condition opens, so waiters always see a value.
                            AdShieldStarter.READY.open();
                        }
                    }
                }
                return;
            case 16: {
                AdShieldClient client = (AdShieldClient) this.target;
                client.e();
                return;
            }
            case 17: {
                MethodLookup lookup = (MethodLookup) this.target;
                try {
                    AdShieldContext loaderContext = lookup.context;
                    // lookup.method is set only when both the class and the method resolve. Otherwise
                    // it keeps its previous value.
                    Class<?> loadedClass = loaderContext.classLoader.loadClass(lookup.resolveName(loaderContext.key, lookup.className));
                    if (loadedClass != null) {
                        // getMethod finds only public methods, including inherited ones, that
                        // match parameterTypes exactly.
                        lookup.method = loadedClass.getMethod(lookup.resolveName(lookup.context.key, lookup.methodName), lookup.parameterTypes);
                    }
                } catch (DecodingException | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException e) {
                    // The method stays unresolved.
                } catch (NullPointerException e) {
                    // The method stays unresolved.
                } finally {
                    // Always counted down, even on failure, so threads waiting on latch are never left
                    // blocked.
                    lookup.latch.countDown();
                }
                return;
            }
            case 18:
                ((fd) this.target).e(3);
                return;
            case 19:
                // The check and the listener loop both run under tracker.lock, so every listener
                // is called while the lock is held.
                synchronized (((ForegroundTracker) this.target).lock) {
                    ForegroundTracker tracker = (ForegroundTracker) this.target;
                    // Background is announced only when both flags hold. Clearing foreground
                    // means listeners hear it once until it is set again.
                    if (tracker.foreground && tracker.paused) {
                        tracker.foreground = false;
                        AdsLog.debug("App went background");
                        for (ForegroundListener listener : (List<ForegroundListener>) ((ForegroundTracker) this.target).listeners) {
                            // A listener that throws is logged, and the remaining listeners are
                            // still called.
                            try {
                                listener.onForegroundChanged(false);
                            } catch (Exception e) {
                                AdsLog.error("", e);
                            }
                        }
                    } else {
                        AdsLog.debug("App is still foreground");
                    }
                }
                return;
            case 20:
                y5_2.c((y5_2) this.target);
                return;
            case 21:
                ((ne) this.target).b();
                return;
            // This case does not return until the reporter loop is interrupted.
            case 22:
                runReporter();
                return;
            case 23: {
                CustomTabsWarmer session = (CustomTabsWarmer) this.target;
                // With no session, nothing is warmed. After warmUp, Binder.flushPendingCommands
                // pushes binder commands pending on this thread to the kernel driver.
                if (session.session != null) {
                    session.session.warmUp();
                    Binder.flushPendingCommands();
                    return;
                }
                return;
            }
            case 24:
                ((er) this.target).x();
                return;
            case 25: {
                VideoSpinnerView spinner = (VideoSpinnerView) this.target;
                // The view is detached only when spinner.y is true and the view still has a
                // parent.
                if (spinner.y && spinner.view.getParent() != null) {
                    spinner.parent.removeView(spinner.view);
                }
                if (spinner.texture != null && spinner.frame != null) {
                    v5.AdServices services = v5.AdServices.INSTANCE;
                    // The grab is timed with elapsedRealtime around getBitmap. For example, a
                    // start of 2000 and an end of 2045 give elapsed 45.
                    long start = services.clock.elapsedRealtime();
                    // A null result from getBitmap leaves frameGrabbed as it was.
                    if (spinner.texture.getBitmap(spinner.frame) != null) {
                        spinner.frameGrabbed = true;
                    }
                    long elapsed = services.clock.elapsedRealtime() - start;
                    if (VerboseLog.isEnabled()) {
                        VerboseLog.log("Spinner frame grab took " + elapsed + "ms");
                    }
                    // A grab slower than grabLimitMs switches the spinner off. With frame null, later runs skip
                    // the grab entirely.
                    if (elapsed > spinner.grabLimitMs) {
                        AdsLog.warn("Spinner frame grab crossed jank threshold! Suspending spinner.");
                        spinner.active = false;
                        spinner.frame = null;
                        CsiEntry csiEntry = spinner.csiEntry;
                        if (csiEntry != null) {
                            // The jank duration is stored on the CSI entry as a decimal string,
                            // but only when an entry exists.
                            csiEntry.put("spinner_jank", Long.toString(elapsed));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 26: {
                // Only removes the entry from the shared registry. No cache is released and no
                // report is sent.
                PreloadRegistry registry = v5.AdServices.INSTANCE.preloads;
                registry.entries.remove((PreloadEntry) this.target);
                return;
            }
            case 27:
                preloadVideo();
                return;
            case 28: {
                String value = (String) this.target;
                CsiReporter reporter = v5.AdServices.INSTANCE.reporter.csiReporter();
                // Values already in sentValues are not sent again.
                if (!reporter.sentValues.contains(value)) {
                    // The new map holds only sdkVersion and ue. merge combines it with the
                    // reporter's base fields, and send receives no timing event.
                    LinkedHashMap fields = new LinkedHashMap();
                    fields.put("sdkVersion", reporter.sdkVersion);
                    fields.put("ue", value);
                    reporter.send(reporter.merge(reporter.baseFields, fields), null);
                    return;
                }
                return;
            }
            // Reached by id 29 and by any other id without a case, so target must be an
            // AdWebViewHost here. A null overlay ends the step right after Y().
            default: {
                AdWebViewHost host = (AdWebViewHost) this.target;
                host.webView.Y();
                com.google.android.gms.ads.internal.overlay.AdOverlay overlay = host.webView.overlay();
                if (overlay != null) {
                    overlay.container.removeView(overlay.view);
                    overlay.k4(true);
                    return;
                }
                return;
            }
        }
    }
}
