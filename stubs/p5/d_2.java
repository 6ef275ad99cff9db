// Stand-in for Google Mobile Ads' AdSize under the obfuscated name the code calls: q is the
// preset size used when the screen height is unknown, d marks an adaptive size.
package p5;

public final class d_2 {
    public static final d_2 q = new d_2(320, 50);

    public final int a;
    public final int b;
    public boolean d;

    public d_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
