// Stand-in for Play Billing's list result listener under the obfuscated name the code calls.
package x3;

import java.util.List;

public interface b_2 {
    void a(app.ads.task.d_2 result, List list);
}
