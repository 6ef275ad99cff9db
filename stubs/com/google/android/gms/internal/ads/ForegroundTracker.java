// Stand-in for Google Mobile Ads' foreground tracker (internal to the SDK; named for what it does).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker {
    public final Object lock = new Object();
    public boolean foreground;
    public boolean paused;
    public final List<x6.ForegroundListener> listeners = new ArrayList<>();
}
