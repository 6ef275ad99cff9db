// Stand-in for Google Mobile Ads' foreground tracker under the obfuscated name the code calls: t its lock, u foreground, v paused, w the listeners.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class g5_2 {
    public final Object t = new Object();
    public boolean u;
    public boolean v;
    public final List<x6.ld> w = new ArrayList<>();
}
