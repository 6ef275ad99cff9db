// Stand-in for Google Mobile Ads' ad shield holder under the obfuscated name the code calls: b whether it is on, set once and announced through c; d the shared instance.
package x6;

import android.os.ConditionVariable;

public class n6_2 {
    public static final ConditionVariable c = new ConditionVariable();
    public static gx0 d;
    public d7_2 a;
    public Boolean b;
}
