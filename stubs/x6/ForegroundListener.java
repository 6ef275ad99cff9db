// Stand-in for Google Mobile Ads' foreground listener (internal to the SDK; named for what it does).
package x6;

public interface ForegroundListener {
    void onForegroundChanged(boolean foreground);
}
