// Stand-in for Google Mobile Ads' timing reporter (internal to the SDK; named for
// what it does): merge puts fields over the base fields, send sends them (dropped here).
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CsiReporter {
    public final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    public final LinkedHashMap baseFields = new LinkedHashMap();
    public final Set<String> sentValues = new HashSet<>();
    public String sdkVersion = "";

    public Map merge(Map base, Map fields) {
        LinkedHashMap merged = new LinkedHashMap(base);
        merged.putAll(fields);
        return merged;
    }

    public void send(Map fields, x6.TimingEvent event) {
    }
}
