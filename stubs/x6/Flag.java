// Stand-in for Google Mobile Ads' feature flag (internal to the SDK; named for what it does):
// defaultValue is its default value, which is what every read gives (there is no flag server).
package x6;

public final class Flag {
    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return defaultValue;
    }
}
