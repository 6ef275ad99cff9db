// Stand-in for Play Billing's result-and-list listener under the obfuscated name the code calls.
package app.ads.task;

import java.util.List;

public interface g_2 {
    void a(d_2 result, List list);
}
