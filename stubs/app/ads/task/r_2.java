// Stand-in for Play Billing's table of fixed results under the obfuscated name the code calls: k is what a request that timed out reports.
package app.ads.task;

public final class r_2 {
    public static final d_2 k = new d_2(-3, "Timeout communicating with service.");

    private r_2() {
    }
}
