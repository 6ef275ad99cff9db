// Stand-in for Google Mobile Ads' background task under the obfuscated name the code calls.
package y5;

public class p_2 {
    public void a() {
    }
}
