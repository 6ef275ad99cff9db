package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Wraps another v00 and shifts its timeline by b. Times going in are reduced by b, and times
 * coming out are raised by b.
 */
public final class o00 implements v00 {
    public final v00 a;
    public final long b;

    public o00(v00 a, long b) {
        this.a = a;
        this.b = b;
    }

    @Override // com.google.android.gms.internal.ads.v00
    public final boolean b() {
        return this.a.b();
    }

    @Override // com.google.android.gms.internal.ads.v00
    public final void f() throws IOException {
        this.a.f();
    }

    @Override // com.google.android.gms.internal.ads.v00
    public final int a(long l) {
        // Caller time is converted to the wrapped source's time. With b = 1000, a(5000) asks the
        // source for 4000.
        return this.a.a(l - this.b);
    }

    @Override // com.google.android.gms.internal.ads.v00
    public final int c(ih ih, fu fu1, int i) {
        int c = this.a.c(ih, fu1, i);
        if (c == -4) {
            // Only a -4 result has fu1.w shifted back by b, clamped at zero. With w = 500 and b =
            // -1000, w becomes 0.
            fu1.w = Math.max(0L, fu1.w + this.b);
            return -4;
        }
        return c;
    }
}
