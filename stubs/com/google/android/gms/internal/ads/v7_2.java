// Stand-in for Google Mobile Ads' timing entry under the obfuscated name the code calls: a its event, b its fields under lock c.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public class v7_2 {
    public final Object c = new Object();
    public final Map b = new LinkedHashMap();
    private final x6.ux0 event = new x6.ux0();

    public x6.ux0 a() {
        return event;
    }

    public void b(String key, String value) {
        synchronized (c) {
            b.put(key, value);
        }
    }
}
