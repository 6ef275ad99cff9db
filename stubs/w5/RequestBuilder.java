// Stand-in for Google Mobile Ads' internal request builder (internal to the SDK; named for what it
// does): testDeviceIds holds the test device ids.
package w5;

import java.util.HashSet;

public final class RequestBuilder {
    public final HashSet<String> testDeviceIds = new HashSet<>();
}
