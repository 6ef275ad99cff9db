/*
 * Shares the application context and the Firebase remote config; remoteConfig is null until it is
 * assigned, so it must not be read before then.
 */
package core;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the remote config that RecordApplication sets up at start.
 */
public final class AppSettings {
    public final Context context;
    public FirebaseRemoteConfig remoteConfig;

    public AppSettings(Context context) {
        this.context = context;
    }
}
