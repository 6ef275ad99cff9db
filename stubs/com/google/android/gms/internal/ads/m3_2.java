// Stand-in for Google Mobile Ads' deferred method lookup under the obfuscated name the code calls: a decodes a class or method name with the context's key.
package com.google.android.gms.internal.ads;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public class m3_2 {
    public x6.d7_2 a;
    public String b;
    public String c;
    public Method d;
    public Class<?>[] e;
    public final CountDownLatch f = new CountDownLatch(1);

    public String a(byte[] key, String encoded) throws x6.u6_2, UnsupportedEncodingException {
        return encoded;
    }
}
