// Stand-in for Play Billing's result listener under the obfuscated name the code calls.
package x3;

public interface a_2 {
    void a(app.ads.task.d_2 result);
}
