/*
 * Logs the outcome of a remote config fetch task: the Boolean result on success, or the exception
 * as a warning on failure. It only writes to the log under the AppSettings tag and neither retries
 * nor changes any value.
 */
package listener;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import core.AppSettings;

/**
 * Receives the outcome of the remote config fetch started at app start. On failure the defaults
 * from the XML stay in force.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public final AppSettings settings;

    public RemoteConfigFetchListener(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, because on a failed task it throws.
            Log.d("AppSettings", "Remote config fetched and activated: " + task.getResult());
        } else {
            Log.w("AppSettings", "Remote config fetch failed; defaults stay in force", task.getException());
        }
    }
}
