// Stand-in for Google Mobile Ads' shared ad shield instance under the obfuscated name the code calls.
package x6;

import android.content.Context;

public class gx0 {
    public static gx0 a(Context context, String name, Object options) {
        return new gx0();
    }
}
