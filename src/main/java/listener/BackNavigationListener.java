package listener;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar navigation click: behaves like the back key of the activity it was given.
 */
public final class BackNavigationListener implements View.OnClickListener {
    public final Activity activity;

    public BackNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
