// Stand-in for Google Mobile Ads' main-thread handler holder (internal to the SDK; named for what it does).
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
