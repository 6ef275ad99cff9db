// Stand-in for Google Mobile Ads' shared ad shield instance (internal to the SDK; named for what it does).
package x6;

import android.content.Context;

public class AdShield {
    public static AdShield create(Context context, String name, Object options) {
        return new AdShield();
    }
}
