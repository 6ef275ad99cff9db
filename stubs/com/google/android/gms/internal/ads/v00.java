// Stand-in for the sample stream interface inside Google Mobile Ads' bundled player, under the
// obfuscated name the code calls: b isReady, f maybeThrowError, a skipData, c readData.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public interface v00 {
    boolean b();

    void f() throws IOException;

    int a(long positionUs);

    int c(ih formatHolder, fu buffer, int flags);
}
