// Stand-in for Google Mobile Ads' request parcel maker (internal to the SDK; named for what it
// does): INSTANCE is the shared instance; make(context, request) gives the request as sent (the
// request itself).
package w5;

import android.content.Context;

public final class RequestParcelMaker {
    public static final RequestParcelMaker INSTANCE = new RequestParcelMaker();

    public Object make(Context context, RequestData request) {
        return request;
    }
}
