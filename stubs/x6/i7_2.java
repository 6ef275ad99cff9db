// Stand-in for Google Mobile Ads' ad shield client under the obfuscated name the code calls: D its handler.
package x6;

import android.os.Handler;
import android.os.Looper;

public class i7_2 {
    public static final Handler D = new Handler(Looper.getMainLooper());

    public void e() {
    }
}
