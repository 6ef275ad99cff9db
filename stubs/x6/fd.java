// Stand-in for Google Mobile Ads' ad controller under the obfuscated name the code calls.
package x6;

public class fd {
    public void e(int reason) {
    }
}
