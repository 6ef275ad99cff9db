/*
 * Maps toolbar menu item ids to activity launches from the given activity. Returning true marks a
 * click as handled. Any other id returns false, so the toolbar's remaining menu dispatch can
 * handle it.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.video.backgroundvideorecorder.ui.activity.PremiumActivity;
import com.video.backgroundvideorecorder.ui.activity.SettingActivity;
import com.video.videorecord.backgroundvideorecorder.R;

/**
 * Home toolbar menu: the pro item opens Premium, the settings item opens Settings.
 */
public final class HomeMenuClickListener implements Toolbar.OnMenuItemClickListener {
    private final Activity activity;

    public HomeMenuClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Each match opens a new activity on top of the current one, which stays in place.
        if (id == R.id.item_pro) {
            activity.startActivity(new Intent(activity, PremiumActivity.class));
            return true;
        }
        if (id == R.id.item_setting) {
            activity.startActivity(new Intent(activity, SettingActivity.class));
            return true;
        }
        return false;
    }
}
