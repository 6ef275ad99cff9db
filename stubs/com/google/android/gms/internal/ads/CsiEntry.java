// Stand-in for Google Mobile Ads' timing entry (internal to the SDK; named for
// what it does): its event, and its fields kept under lock.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public class CsiEntry {
    public final Object lock = new Object();
    public final Map fields = new LinkedHashMap();
    private final x6.TimingEvent event = new x6.TimingEvent();

    public x6.TimingEvent event() {
        return event;
    }

    public void put(String key, String value) {
        synchronized (lock) {
            fields.put(key, value);
        }
    }
}
