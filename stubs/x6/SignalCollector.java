// Stand-in for Google Mobile Ads' signal collector (internal to the SDK; named for what it does):
// running marks a run under lock, reporter reports failures.
package x6;

public class SignalCollector {
    public final Object lock = new Object();
    public boolean running;
    public final Reporter reporter = new Reporter();

    public static void collect(SignalCollector collector) {
    }

    public static class Reporter {
        public void report(int code, long duration, Exception e) {
        }
    }
}
