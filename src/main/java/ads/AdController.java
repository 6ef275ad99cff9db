/*
 * Base for full-screen ad controllers, carrying only the public showing flag.
 */
package ads;

/**
 * A full-screen ad source; showing is true while its ad is on screen.
 */
public class AdController {
    public boolean showing;
}
