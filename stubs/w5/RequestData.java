// Stand-in for Google Mobile Ads' internal ad request (internal to the SDK; named for what it
// does).
package w5;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class RequestData {
    public final Set<String> testDeviceIds;

    public RequestData(RequestBuilder builder) {
        this.testDeviceIds = Collections.unmodifiableSet(new HashSet<>(builder.testDeviceIds));
    }
}
