// Stand-in for Google Mobile Ads' video preload cache under the obfuscated name the code calls: v the url, u the player, y its registry entry, z the start time, A the last reported amount, w abort and x finished flags.
package x6;

public class ss {
    public String v;
    public Player u;
    public fs y;
    public long z;
    public long A;
    public boolean w;
    public boolean x;

    public interface Player {
        boolean R();

        long a0();

        long W();

        long A();

        long Y();

        long B();

        long X();
    }

    public static String v(String url) {
        return url;
    }

    public static String w(String reason, Exception e) {
        return reason + "/" + e.getClass().getCanonicalName() + ":" + e.getMessage();
    }

    public void a() {
    }

    public void i(String url, String cacheKey, String reason, String message) {
    }

    public void j(String url, String cacheKey, long total) {
    }

    public void k(String url, String cacheKey, long loaded, long total, boolean started, long a, long b, long c, int d, int e) {
    }
}
