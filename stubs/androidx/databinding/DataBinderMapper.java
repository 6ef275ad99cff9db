// Stand-in for data binding's DataBinderMapper (androidx.databinding, not served): a mapper lists
// the mappers it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/**
 * Only collectDependencies is here; the library class also declares abstract getDataBinder and
 * getLayoutId.
 */
public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
