// Stand-in for Google Mobile Ads' timing event under the obfuscated name the code calls: a its name.
package x6;

public class ux0 {
    public String a = "";
}
