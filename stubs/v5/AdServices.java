// Stand-in for Google Mobile Ads' service registry (internal to the SDK; named for what it does):
// INSTANCE the shared instance, reporter the error and timing reporter, clock the clock, preloads
// the preload registry.
package v5;

import android.os.SystemClock;

public final class AdServices {
    public static final AdServices INSTANCE = new AdServices();

    public final Reporter reporter = new Reporter();
    public final Clock clock = new Clock();
    public final x6.PreloadRegistry preloads = new x6.PreloadRegistry();

    public static final class Reporter {
        private final com.google.android.gms.internal.ads.CsiReporter reporter = new com.google.android.gms.internal.ads.CsiReporter();

        public com.google.android.gms.internal.ads.CsiReporter csiReporter() {
            return reporter;
        }

        public void reportError(Throwable t, String where) {
        }
    }

    public static final class Clock {
        public long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }

        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}
