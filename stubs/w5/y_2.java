// Stand-in for Google Mobile Ads' failing ad loader under the obfuscated name the code calls: r its ad listener.
package w5;

public class y_2 {
    public com.google.android.gms.ads.internal.client.o_2 r;
}
