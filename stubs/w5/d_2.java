// Stand-in for Google Mobile Ads' client registry under the obfuscated name the code calls: f is
// the shared instance, b its client API.
package w5;

public final class d_2 {
    public static final d_2 f = new d_2();

    public final Object b = new Object();
}
