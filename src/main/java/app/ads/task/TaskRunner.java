package app.ads.task;

import android.os.Binder;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.a2_2;
import com.google.android.gms.ads.internal.client.y1_2;
import com.google.android.gms.internal.ads.aa_2;
import com.google.android.gms.internal.ads.ce;
import com.google.android.gms.internal.ads.fa_2;
import com.google.android.gms.internal.ads.ff;
import com.google.android.gms.internal.ads.g5_2;
import com.google.android.gms.internal.ads.gf;
import com.google.android.gms.internal.ads.hf;
import com.google.android.gms.internal.ads.m3_2;
import com.google.android.gms.internal.ads.r7_2;
import com.google.android.gms.internal.ads.v7_2;
import com.google.android.gms.internal.ads.y5_2;
import com.google.android.gms.internal.ads.zf;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import o6.b0_2;
import o6.c0_2;

import w5.y_2;

import x6.d7_2;
import x6.er;
import x6.fd;
import x6.fs;
import x6.gs;
import x6.gx0;
import x6.i7_2;
import x6.ig;
import x6.l6_2;
import x6.ld;
import x6.mq;
import x6.n6_2;
import x6.ne;
import x6.ss;
import x6.u6_2;
import x6.ux0;

import y5.g0_2;

/**
 * One Runnable for many jobs: each constructor fixes switchId, and run() casts target back to the
 * type that constructor took, so the id and the target type must always change together. Ids with
 * no case of their own fall to the default branch.
 */
public final class TaskRunner implements Runnable {
    public final int switchId;
    public final Object target;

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

    public TaskRunner(c0_2 client) {
        this.switchId = 13;
        this.target = client;
    }

    public TaskRunner(f_2 listener) {
        this.switchId = 3;
        this.target = listener;
    }

    public TaskRunner(y1_2 loader) {
        this.switchId = 4;
        this.target = loader;
    }

    public TaskRunner(y_2 loader) {
        this.switchId = 5;
        this.target = loader;
    }

    public TaskRunner(a2_2 initializer) {
        this.switchId = 6;
        this.target = initializer;
    }

    public TaskRunner(ce listener) {
        this.switchId = 7;
        this.target = listener;
    }

    public TaskRunner(com.google.android.gms.ads.internal.overlay.b_2 overlay) {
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

    public TaskRunner(g5_2 tracker) {
        this.switchId = 19;
        this.target = tracker;
    }

    public TaskRunner(y5_2 source) {
        this.switchId = 20;
        this.target = source;
    }

    public TaskRunner(l6_2 collector) {
        this.switchId = 14;
        this.target = collector;
    }

    public TaskRunner(n6_2 holder) {
        this.switchId = 15;
        this.target = holder;
    }

    public TaskRunner(i7_2 client) {
        this.switchId = 16;
        this.target = client;
    }

    public TaskRunner(m3_2 lookup) {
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

    public TaskRunner(r7_2 reporter) {
        this.switchId = 22;
        this.target = reporter;
    }

    public TaskRunner(aa_2 session) {
        this.switchId = 23;
        this.target = session;
    }

    public TaskRunner(er controller) {
        this.switchId = 24;
        this.target = controller;
    }

    public TaskRunner(ff spinner) {
        this.switchId = 25;
        this.target = spinner;
    }

    public TaskRunner(fs entry) {
        this.switchId = 26;
        this.target = entry;
    }

    public TaskRunner(ss cache) {
        this.switchId = 27;
        this.target = cache;
    }

    public TaskRunner(String value) {
        this.switchId = 28;
        this.target = value;
    }

    public TaskRunner(zf host) {
        this.switchId = 29;
        this.target = host;
    }

    /**
     * One polling step of a preload, rescheduled until it finishes or fails. Both endings remove
     * cache.y from the registry, and a failure never reschedules.
     */
    private final void preloadVideo() {
        ss cache = (ss) this.target;
        String cacheKey = ss.v(cache.v);
        // Stays "error" unless one of the three named checks below sets a more specific reason.
        String reason = "error";
        w5.f_2 config;
        boolean done;
        try {
            config = w5.f_2.d;
            // The setting is in seconds: a value of 30 gives 30000 ms.
            long timeoutMs = ((Long) config.c.a(ig.s)).longValue() * 1000L;
            long minBuffered = ((Integer) config.c.a(ig.r)).intValue();
            boolean reportDetails = ((Boolean) config.c.a(ig.x1)).booleanValue();
            // All checks and progress updates hold the cache lock, so abort and finish flags are
            // read together with the counters.
            synchronized (cache) {
                if (v5.m_2.C.j.b() - cache.z > timeoutMs) {
                    reason = "downloadTimeout";
                    throw new IOException("Timeout reached. Limit: " + timeoutMs + " ms");
                }
                if (cache.w) {
                    reason = "externalAbort";
                    throw new IOException("Abort requested before buffering finished. ");
                }
                // An already finished cache ends the poll without touching the player.
                if (cache.x) {
                    done = true;
                } else if (!cache.u.R()) {
                    reason = "exoPlayerReleased";
                    throw new IOException("ExoPlayer was released during preloading.");
                } else {
                    done = false;
                    long total = cache.u.a0();
                    // While the total is 0 or negative nothing is reported and done stays false,
                    // so the step simply runs again later.
                    if (total > 0L) {
                        long loaded = cache.u.W();
                        // Progress is reported only when the loaded amount has moved since the
                        // last report, which avoids repeated identical events.
                        if (loaded != cache.A) {
                            boolean started = loaded > 0L;
                            // Each detail value is -1 when detailed reporting is off.
                            cache.k(cache.v, cacheKey, loaded, total, started, reportDetails ? cache.u.A() : -1L, reportDetails ? cache.u.Y() : -1L, reportDetails ? cache.u.B() : -1L, hf.T(), hf.V());
                            cache.A = loaded;
                        }
                        if (loaded >= total) {
                            cache.j(cache.v, cacheKey, total);
                            done = true;
                        } else if (cache.u.X() >= minBuffered && loaded > 0L) {
                            done = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failure path: release the cache, report the reason, and drop the registry entry. No
            // retry follows.
            mq.f("Failed to preload url " + cache.v + " Exception: " + e.getMessage());
            v5.m_2.C.g.f(e, "VideoStreamExoPlayerCache.preload");
            cache.a();
            String message = ss.w(reason, e);
            cache.i(cache.v, cacheKey, reason, message);
            gs registry = v5.m_2.C.A;
            registry.r.remove(cache.y);
            return;
        }
        if (!done) {
            // Still buffering: check again later.
            com.google.android.gms.ads.internal.util.m_2.i.postDelayed(new TaskRunner(cache), ((Long) config.c.a(ig.t)).longValue());
            return;
        }
        gs registry = v5.m_2.C.A;
        registry.r.remove(cache.y);
    }

    /**
     * Runs until interrupted, blocking on the queue between entries. Entries whose event has an
     * empty name are dropped.
     */
    private final void runReporter() {
        r7_2 reporter = (r7_2) this.target;
        while (true) {
            try {
                v7_2 entry = (v7_2) reporter.a.take();
                ux0 event = entry.a();
                if (!TextUtils.isEmpty(event.a)) {
                    LinkedHashMap base = reporter.b;
                    Map fields;
                    // The entry's fields are read under its own lock so they match the moment they
                    // were taken.
                    synchronized (entry.c) {
                        v5.m_2.C.g.b();
                        fields = entry.b;
                    }
                    // Entry fields are merged over the shared base fields before sending.
                    reporter.b(reporter.a(base, fields), event);
                }
            } catch (InterruptedException e) {
                mq.g("CsiReporter:reporter interrupted", e);
                return;
            }
        }
    }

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
                // Clears these two fields before the callback runs.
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
            case 4: {
                y1_2 loader = (y1_2) this.target;
                // A missing listener is a silent no-op. Remote failures are logged and never
                // thrown.
                com.google.android.gms.ads.internal.client.o_2 adListener = loader.r.r;
                if (adListener != null) {
                    try {
                        adListener.C(1);
                        return;
                    } catch (RemoteException e) {
                        mq.g("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 5: {
                com.google.android.gms.ads.internal.client.o_2 adListener = ((y_2) this.target).r;
                if (adListener != null) {
                    try {
                        adListener.C(1);
                        return;
                    } catch (RemoteException e) {
                        mq.g("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 6: {
                fa_2 completeListener = ((a2_2) this.target).r;
                if (completeListener != null) {
                    try {
                        completeListener.V1(Collections.emptyList());
                        return;
                    } catch (RemoteException e) {
                        mq.g("Could not notify onComplete event.", e);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 7: {
                ce listener = (ce) this.target;
                if (listener != null) {
                    try {
                        listener.C(1);
                        return;
                    } catch (RemoteException e) {
                        mq.h("#007 Could not call remote method.", e);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 8:
                ((com.google.android.gms.ads.internal.overlay.b_2) this.target).c();
                return;
            case 9: {
                y5.p_2 task = (y5.p_2) this.target;
                Thread.currentThread();
                // Throws NullPointerException when the target is null, before a() is called.
                Objects.requireNonNull(task);
                ((y5.p_2) this.target).a();
                return;
            }
            case 10:
                ((com.google.android.gms.ads.internal.util.l_2) this.target).C();
                return;
            case 11:
                ((com.google.android.gms.common.api.internal.e_2) this.target).f();
                return;
            case 13: {
                b0_2 callbacks = ((c0_2) this.target).x;
                m6.a_2 status = new m6.a_2(4);
                ((o6.t_2) callbacks).b(status);
                return;
            }
            case 14:
                // E guards against overlapping runs: a second run while one is active returns at
                // once.
                synchronized (((l6_2) this.target).D) {
                    if (((l6_2) this.target).E) {
                        return;
                    }
                    ((l6_2) this.target).E = true;
                }
                try {
                    // Any Exception is reported with code 2023, and E is cleared afterwards, so a
                    // later run can try again.
                    l6_2.j((l6_2) this.target);
                } catch (Exception e) {
                    ((l6_2) this.target).w.c(2023, -1L, e);
                }
                synchronized (((l6_2) this.target).D) {
                    ((l6_2) this.target).E = false;
                }
                return;
            case 15:
                // Double-checked: only the first run to find b unset does the work. Later runs
                // return without locking.
                if (((n6_2) this.target).b == null) {
                    synchronized (n6_2.c) {
                        if (((n6_2) this.target).b == null) {
                            boolean booleanValue;
                            try {
                                booleanValue = ((Boolean) ig.U1.i()).booleanValue();
                            } catch (IllegalStateException e) {
                                // Reading the flag can fail with IllegalStateException; that
                                // counts as off.
                                booleanValue = false;
                            }
                            if (booleanValue) {
                                try {
                                    n6_2.d = gx0.a(((n6_2) this.target).a.a, "ADSHIELD", null);
                                } catch (Throwable th) {
                                    // Any failure creating the shared instance also leaves the
                                    // feature off.
                                    booleanValue = false;
                                }
                            }
                            ((n6_2) this.target).b = booleanValue;
                            // b is set before the condition opens, so waiters always see a value.
                            n6_2.c.open();
                        }
                    }
                }
                return;
            case 16: {
                i7_2 client = (i7_2) this.target;
                Handler handler = i7_2.D;
                client.e();
                return;
            }
            case 17: {
                m3_2 lookup = (m3_2) this.target;
                try {
                    d7_2 loaderContext = lookup.a;
                    // lookup.d is set only when both the class and the method resolve. Otherwise
                    // it keeps its previous value.
                    Class<?> loadedClass = loaderContext.c.loadClass(lookup.a(loaderContext.e, lookup.b));
                    if (loadedClass != null) {
                        lookup.d = loadedClass.getMethod(lookup.a(lookup.a.e, lookup.c), lookup.e);
                    }
                } catch (u6_2 | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException e) {
                    // The method stays unresolved.
                } catch (NullPointerException e) {
                    // The method stays unresolved.
                } finally {
                    // Always counted down, even on failure, so threads waiting on f are never left
                    // blocked.
                    lookup.f.countDown();
                }
                return;
            }
            case 18:
                ((fd) this.target).e(3);
                return;
            case 19:
                synchronized (((g5_2) this.target).t) {
                    g5_2 tracker = (g5_2) this.target;
                    // Background is announced only when both flags hold. Clearing u means
                    // listeners hear it once until u is set again.
                    if (tracker.u && tracker.v) {
                        tracker.u = false;
                        mq.b("App went background");
                        for (ld listener : (List<ld>) ((g5_2) this.target).w) {
                            try {
                                listener.d(false);
                            } catch (Exception e) {
                                mq.d("", e);
                            }
                        }
                    } else {
                        mq.b("App is still foreground");
                    }
                }
                return;
            case 20:
                y5_2.c((y5_2) this.target);
                return;
            case 21:
                ((ne) this.target).b();
                return;
            case 22:
                runReporter();
                return;
            case 23: {
                aa_2 session = (aa_2) this.target;
                if (session.a != null) {
                    session.a.p();
                    // Sends binder calls queued by p() right away instead of waiting.
                    Binder.flushPendingCommands();
                    return;
                }
                return;
            }
            case 24:
                ((er) this.target).x();
                return;
            case 25: {
                gf spinner = (gf) (ff) this.target;
                // Detaches the view only when it is still attached.
                if (spinner.y && spinner.H.getParent() != null) {
                    spinner.s.removeView(spinner.H);
                }
                if (spinner.x != null && spinner.G != null) {
                    v5.m_2 services = v5.m_2.C;
                    long start = services.j.a();
                    if (spinner.x.getBitmap(spinner.G) != null) {
                        spinner.I = true;
                    }
                    long elapsed = services.j.a() - start;
                    if (g0_2.k()) {
                        // 37 is only a starting capacity; the builder grows if the text is longer.
                        StringBuilder sb = new StringBuilder(37);
                        sb.append("Spinner frame grab took ");
                        sb.append(elapsed);
                        sb.append("ms");
                        g0_2.j(sb.toString());
                    }
                    // A grab slower than w switches the spinner off. With G null, later runs skip
                    // the grab entirely.
                    if (elapsed > spinner.w) {
                        mq.f("Spinner frame grab crossed jank threshold! Suspending spinner.");
                        spinner.B = false;
                        spinner.G = null;
                        v7_2 csiEntry = spinner.u;
                        if (csiEntry != null) {
                            // The slow duration in ms is recorded under spinner_jank when an entry
                            // exists.
                            csiEntry.b("spinner_jank", Long.toString(elapsed));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 26: {
                gs registry = v5.m_2.C.A;
                registry.r.remove((fs) this.target);
                return;
            }
            case 27:
                preloadVideo();
                return;
            case 28: {
                String value = (String) this.target;
                r7_2 reporter = v5.m_2.C.g.b();
                // Values already in g are not sent again.
                if (!reporter.g.contains(value)) {
                    LinkedHashMap fields = new LinkedHashMap();
                    fields.put("sdkVersion", reporter.f);
                    fields.put("ue", value);
                    // No event goes with this report, only the merged fields.
                    reporter.b(reporter.a(reporter.b, fields), null);
                    return;
                }
                return;
            }
            default: {
                // Reached for id 29, and for any id that has no case of its own.
                zf host = (zf) this.target;
                host.r.Y();
                com.google.android.gms.ads.internal.overlay.b_2 overlay = host.r.Q();
                if (overlay != null) {
                    overlay.B.removeView(overlay.v);
                    overlay.k4(true);
                    return;
                }
                return;
            }
        }
    }
}
