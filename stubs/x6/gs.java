// Stand-in for Google Mobile Ads' preload registry under the obfuscated name the code calls: r the running entries.
package x6;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class gs {
    public final Set<fs> r = Collections.synchronizedSet(new HashSet<>());
}
