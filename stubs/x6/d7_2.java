// Stand-in for Google Mobile Ads' ad shield context under the obfuscated name the code calls: a the context, c its class loader, e its key.
package x6;

import android.content.Context;

public class d7_2 {
    public Context a;
    public ClassLoader c;
    public byte[] e;
}
