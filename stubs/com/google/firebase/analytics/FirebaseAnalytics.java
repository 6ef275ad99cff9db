// Stand-in for Firebase Analytics, which is not here: events are accepted and dropped. eventLogger
// stands for the measurement SDK's internal logger, which the app calls directly.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final EventLogger eventLogger = new EventLogger();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        eventLogger.logEvent(null, name, params, false, true, null);
    }

    public static final class EventLogger {
        /** Logs an event: accepted and dropped. */
        public void logEvent(String origin, String name, Bundle params, boolean blockingCallback, boolean requireOrigin, Long timestamp) {
        }
    }
}
