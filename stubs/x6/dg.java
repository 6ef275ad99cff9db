// Stand-in for Google Mobile Ads' feature flag under the obfuscated name the code calls: b is its
// default value, which is what every read gives (there is no flag server).
package x6;

public final class dg {
    public final Object b;

    public dg(Object defaultValue) {
        this.b = defaultValue;
    }

    public Object i() {
        return b;
    }
}
