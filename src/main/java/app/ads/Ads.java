/*
 * A static holder with no instances; other code reads manager directly.
 */
package app.ads;

/**
 * Where screens find the session's interstitial manager; set by AdNetworkManager.initAdNetwork.
 */
public final class Ads {
    public static AdManager manager;

    private Ads() {
    }
}
