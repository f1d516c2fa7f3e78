// Stand-in for Firebase Analytics as the decompiled code reaches it (getInstance() and its internal event delegate, named client/firebase/tracker by the callers, logging through the FirebaseAnalytics stand-in), plus the app's preference helpers that R8 merged into the same class (setBoolean/setString/defaultStore on the "snap_edit" preferences).
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import ixvelio.app.remove.IxveLioApplication;

public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    /** The event delegate; the three names are the callers' names for the one object. */
    public final EventLogger client = new EventLogger();
    public final EventLogger firebase = client;
    public final EventLogger tracker = client;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static final class EventLogger {
        /** logEvent(origin, name, params, blockingCall): the origin and the flag are the SDK's own. */
        public void logEvent(String origin, String name, Bundle params, boolean blocking) {
            FirebaseAnalytics.getInstance().logEvent(name, params);
        }
    }

    public static SharedPreferences defaultStore() {
        return IxveLioApplication.getInstance().getSharedPreferences("snap_edit", Context.MODE_PRIVATE);
    }

    public static void setBoolean(String key, boolean value, SharedPreferences store) {
        store.edit().putBoolean(key, value).apply();
    }

    public static void setString(SharedPreferences store, String key, String value) {
        store.edit().putString(key, value).apply();
    }
}
