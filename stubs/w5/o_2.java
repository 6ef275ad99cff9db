// Stand-in for Google Mobile Ads' internal request builder under the obfuscated name the code
// calls: d holds the test device ids.
package w5;

import java.util.HashSet;

public final class o_2 {
    public final HashSet<String> d = new HashSet<>();
}
