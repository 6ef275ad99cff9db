// Stand-in for Google Mobile Ads' video preload cache (internal to the SDK; named for
// what it does), the player's own methods under the SDK's names.
package x6;

public class VideoPreloadCache {
    public String url;
    public Player player;
    public PreloadEntry entry;
    public long startTime;
    public long lastReportedLoaded;
    public boolean abortRequested;
    public boolean finished;

    public interface Player {
        boolean R();

        long a0();

        long W();

        long A();

        long Y();

        long B();

        long X();
    }

    public static String cacheKey(String url) {
        return url;
    }

    public static String errorMessage(String reason, Exception e) {
        return reason + "/" + e.getClass().getCanonicalName() + ":" + e.getMessage();
    }

    public void release() {
    }

    public void reportFailure(String url, String cacheKey, String reason, String message) {
    }

    public void reportFinished(String url, String cacheKey, long total) {
    }

    public void reportProgress(String url, String cacheKey, long loaded, long total, boolean started, long a, long b, long c, int d, int e) {
    }
}
