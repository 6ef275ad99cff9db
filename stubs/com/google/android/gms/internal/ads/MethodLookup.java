// Stand-in for Google Mobile Ads' deferred method lookup (internal to the SDK; named for what it does):
// resolveName gives the class or method name to look up (here the stored one as it is).
package com.google.android.gms.internal.ads;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public class MethodLookup {
    public x6.AdShieldContext context;
    public String className;
    public String methodName;
    public Method method;
    public Class<?>[] parameterTypes;
    public final CountDownLatch latch = new CountDownLatch(1);

    public String resolveName(byte[] key, String encoded) throws x6.DecodingException, UnsupportedEncodingException {
        return encoded;
    }
}
