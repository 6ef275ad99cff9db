// Stand-in for Google Mobile Ads' request parcel maker under the obfuscated name the code calls: a
// is the shared instance; a(context, request) gives the request as sent (the request itself).
package w5;

import android.content.Context;

public final class p0_2 {
    public static final p0_2 a = new p0_2();

    public Object a(Context context, p_2 request) {
        return request;
    }
}
