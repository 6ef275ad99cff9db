// Stand-in for Google Mobile Ads' decoding failure under the obfuscated name the code calls.
package x6;

public class u6_2 extends Exception {
    public u6_2(String message) {
        super(message);
    }
}
