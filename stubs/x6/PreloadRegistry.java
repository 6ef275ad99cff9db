// Stand-in for Google Mobile Ads' preload registry (internal to the SDK; named for what it does): entries
// the running entries.
package x6;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PreloadRegistry {
    public final Set<PreloadEntry> entries = Collections.synchronizedSet(new HashSet<>());
}
