// Stand-in for Google Mobile Ads' ad shield client (internal to the SDK; named for what it does): HANDLER
// its handler; e() keeps the SDK's name.
package x6;

import android.os.Handler;
import android.os.Looper;

public class AdShieldClient {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public void e() {
    }
}
