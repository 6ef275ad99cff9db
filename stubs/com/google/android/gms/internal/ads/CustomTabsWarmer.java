// Stand-in for Google Mobile Ads' custom tabs warm-up (internal to the SDK; named for what it does):
// session.warmUp() warms the session up.
package com.google.android.gms.internal.ads;

public class CustomTabsWarmer {
    public Session session;

    public interface Session {
        void warmUp();
    }
}
