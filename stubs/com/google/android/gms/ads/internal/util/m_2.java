// Stand-in for Google Mobile Ads' main-thread handler holder under the obfuscated name the code calls.
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class m_2 {
    public static final Handler i = new Handler(Looper.getMainLooper());

    private m_2() {
    }
}
