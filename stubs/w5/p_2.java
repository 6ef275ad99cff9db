// Stand-in for Google Mobile Ads' internal ad request under the obfuscated name the code calls.
package w5;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class p_2 {
    public final Set<String> d;

    public p_2(o_2 builder) {
        this.d = Collections.unmodifiableSet(new HashSet<>(builder.d));
    }
}
