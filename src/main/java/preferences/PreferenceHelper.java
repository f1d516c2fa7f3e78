/*
 * Reads and writes the app's private SharedPreferences file "snap_edit", and each write goes
 * through apply(), so it lands in memory at once and on disk in the background. The Context
 * methods open the file through the given context, while getPrefs and getDefault reach it through
 * the application instance. The boolean helpers work on whatever preferences they are handed.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import ixvelio.app.remove.IxveLioApplication;

/**
 * The app's stored settings, all in the "snap_edit" preferences file.
 */
public final class PreferenceHelper {
    public static final String PREFS_NAME = "snap_edit";

    /**
     * Only static helpers; there are no instances.
     */
    private PreferenceHelper() {
    }

    public static IxveLioApplication getApplication() {
        return IxveLioApplication.getInstance();
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 0 when unset, so a missing expiry counts as expired. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(long value, Context context, String key) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // null when the key is unset.
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The "snap_edit" preferences. */
    public static SharedPreferences getPrefs() {
        return prefs(getApplication());
    }

    /** The same preferences as {@link #getPrefs()}. */
    public static SharedPreferences getDefault() {
        return getPrefs();
    }

    public static boolean getBoolean(String key, boolean defaultValue, SharedPreferences preferences) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * apply() does not report whether the disk write succeeded.
     */
    public static void putBoolean(String key, boolean value, SharedPreferences preferences) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
