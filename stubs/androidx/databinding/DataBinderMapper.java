// Stand-in for data binding's DataBinderMapper (androidx.databinding, not served) under the name
// the decompiled code calls: a mapper lists the mappers it depends on.
package u0;

import java.util.Collections;
import java.util.List;

public abstract class a_2 {
    public List<a_2> a() {
        return Collections.emptyList();
    }
}
