// Stand-in for Google Mobile Ads' video controller under the obfuscated name the code calls.
package x6;

public class er {
    public void x() {
    }
}
