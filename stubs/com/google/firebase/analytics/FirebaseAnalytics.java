// Stand-in for Firebase Analytics, which is not here: events are accepted and dropped. Field a stands for the
// measurement SDK's internal logger that the decompiled code calls directly (a.b = log an event).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final EventLogger a = new EventLogger();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.b(null, name, params, false, true, null);
    }

    public static final class EventLogger {
        /** Logs an event: accepted and dropped. */
        public void b(String origin, String name, Bundle params, boolean blockingCallback, boolean requireOrigin, Long timestamp) {
        }
    }
}
