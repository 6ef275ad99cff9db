// Stand-in for Google Play services' ConnectionResult under the obfuscated name the code calls: a is the status code.
package m6;

public class a_2 {
    public final int a;

    public a_2(int statusCode) {
        this.a = statusCode;
    }
}
