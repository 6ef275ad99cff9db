// Stand-in for Google Play services' connection callbacks under the obfuscated name the code calls.
package o6;

public interface b0_2 {
}
