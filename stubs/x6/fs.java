// Stand-in for Google Mobile Ads' preload entry under the obfuscated name the code calls.
package x6;

public class fs {
}
