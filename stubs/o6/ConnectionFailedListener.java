// Stand-in for Google Play services' connection failure callback (internal to the
// library; named for what it does).
package o6;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener extends ConnectionCallbacks {
    void onConnectionFailed(ConnectionResult result);
}
