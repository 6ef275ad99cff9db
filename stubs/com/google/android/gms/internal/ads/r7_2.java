// Stand-in for Google Mobile Ads' timing reporter under the obfuscated name the code calls: a queued entries, b base fields, g values already sent, f the SDK version; a merges fields, b sends them (dropped here).
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class r7_2 {
    public final BlockingQueue<Object> a = new LinkedBlockingQueue<>();
    public final LinkedHashMap b = new LinkedHashMap();
    public final Set<String> g = new HashSet<>();
    public String f = "";

    public Map a(Map base, Map fields) {
        LinkedHashMap merged = new LinkedHashMap(base);
        merged.putAll(fields);
        return merged;
    }

    public void b(Map fields, x6.ux0 event) {
    }
}
