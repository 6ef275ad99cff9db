// Stand-in for Google Mobile Ads' background-load flags under the obfuscated name the code calls:
// c says whether loads may leave the calling thread; off by default.
package x6;

public final class eh {
    public static final dg c = new dg(Boolean.FALSE);

    private eh() {
    }
}
