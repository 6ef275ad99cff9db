// Stand-in for Google Mobile Ads' background-load flags (internal to the SDK; named for what it
// does): ENABLED says whether loads may leave the calling thread; off by default.
package x6;

public final class BackgroundLoadFlags {
    public static final Flag ENABLED = new Flag(Boolean.FALSE);

    private BackgroundLoadFlags() {
    }
}
