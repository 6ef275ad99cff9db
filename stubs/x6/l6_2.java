// Stand-in for Google Mobile Ads' signal collector under the obfuscated name the code calls: E marks a run under lock D, w reports failures.
package x6;

public class l6_2 {
    public final Object D = new Object();
    public boolean E;
    public final Reporter w = new Reporter();

    public static void j(l6_2 collector) {
    }

    public static class Reporter {
        public void c(int code, long duration, Exception e) {
        }
    }
}
