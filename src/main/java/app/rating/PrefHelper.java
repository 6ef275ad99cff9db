/*
 * Static shortcuts to the private "video_maker_preference" SharedPreferences, the same store that
 * the rating classes open by name. Each put opens its own editor and calls apply, which updates
 * memory at once and writes to disk in the background, so several puts make several separate
 * commits.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefHelper {

    public static final SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
    }

    public static final void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static final boolean getBoolean(Context context, String key, boolean defaultVal) {
        return getPreferences(context).getBoolean(key, defaultVal);
    }

    public static final void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static final void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as 0; use getIntOrDefault for any other fallback.
     */
    public static final int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static final int getIntOrDefault(Context context, String key, int defaultVal) {
        return getPreferences(context).getInt(key, defaultVal);
    }
}
