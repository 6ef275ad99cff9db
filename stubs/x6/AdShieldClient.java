// Stand-in for Google Mobile Ads' ad shield client (internal to the SDK; named for what it does);
// e() keeps the SDK's name.
package x6;

public class AdShieldClient {
    public void e() {
    }
}
