// Stand-in for Google Mobile Ads' foreground listener under the obfuscated name the code calls.
package x6;

public interface ld {
    void d(boolean foreground);
}
