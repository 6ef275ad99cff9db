// Stand-in for Google Mobile Ads' ad shield context (internal to the SDK; named for what it does).
package x6;

import android.content.Context;

public class AdShieldContext {
    public Context context;
    public ClassLoader classLoader;
    public byte[] key;
}
