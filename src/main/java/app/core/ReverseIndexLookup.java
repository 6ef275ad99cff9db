/*
 * A static helper with no state.
 */
package app.core;

import java.util.List;

/**
 * Reads a list from its end: fromEnd 1 is the last item. The offers list is passed along with
 * the pricing phases it came from and is not read.
 */
public final class ReverseIndexLookup {
    private ReverseIndexLookup() {
    }

    public static Object lookup(List<?> offers, int fromEnd, List<?> items) {
        // With three items, fromEnd 1 gives index 2; fromEnd must be between 1 and size or get
        // throws.
        return items.get(items.size() - fromEnd);
    }
}
