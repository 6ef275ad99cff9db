/*
 * A click listener that picks its action at click time from the runtime type of its target, tested
 * as Dialog, then Activity, then Service. A target of any other type makes the click do nothing.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;

/**
 * Close button: a dialog is dismissed, an activity goes back, and a service (the recording
 * preview's close button) is sent action_stop_record, as the notification tap does.
 */
public final class BackNavigationListener implements View.OnClickListener {
    private final Object target;

    public BackNavigationListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof Dialog) {
            ((Dialog) target).dismiss();
        } else if (target instanceof Activity) {
            ((Activity) target).onBackPressed();
        } else if (target instanceof Service) {
            Service service = (Service) target;
            // The intent names the service's own class, so the running service receives the stop
            // action in onStartCommand instead of a new instance being created.
            service.startService(new Intent(service, service.getClass()).setAction("action_stop_record"));
        }
    }
}
