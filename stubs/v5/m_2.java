// Stand-in for Google Mobile Ads' service registry under the obfuscated name the code calls: C the shared instance, g the error and timing reporter, j the clock, A the preload registry.
package v5;

import android.os.SystemClock;

public final class m_2 {
    public static final m_2 C = new m_2();

    public final Reporter g = new Reporter();
    public final Clock j = new Clock();
    public final x6.gs A = new x6.gs();

    public static final class Reporter {
        private final com.google.android.gms.internal.ads.r7_2 reporter = new com.google.android.gms.internal.ads.r7_2();

        public com.google.android.gms.internal.ads.r7_2 b() {
            return reporter;
        }

        public void f(Throwable t, String where) {
        }
    }

    public static final class Clock {
        public long a() {
            return SystemClock.elapsedRealtime();
        }

        public long b() {
            return System.currentTimeMillis();
        }
    }
}
