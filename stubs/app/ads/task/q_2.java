// Stand-in for Play Billing's pending request under the obfuscated name the code calls: d its connection state, a(result) ends it.
package app.ads.task;

public abstract class q_2 {
    public final State d = new State();

    public abstract void a(d_2 result);

    public static final class State {
        public int a;
        public Object f;
    }
}
