/*
 * A static slot that is never instantiated; a controller clears current only while it still holds
 * it.
 */
package ads;

/**
 * current is the controller whose ad is on screen (null when none), so a second full-screen ad
 * is not started over it.
 */
public final class AdRegistry {
    public static AdController current;

    private AdRegistry() {
    }
}
