// Stand-in for Google Play services' service client under the obfuscated name the code calls: x its callbacks.
package o6;

public class c0_2 {
    public b0_2 x;
}
