// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): events and user properties go to logcat under the tag "Analytics".
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public static final String TAG = "Analytics";

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /**
     * The public getInstance takes a Context; this one takes none and returns one shared instance.
     */
    public static FirebaseAnalytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only writes to logcat with keys sorted; nothing is sent to Firebase.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + describe(params));
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }

    private static String describe(Bundle params) {
        if (params == null) {
            return "{}";
        }
        StringBuilder text = new StringBuilder("{");
        for (String key : new java.util.TreeSet<>(params.keySet())) {
            if (text.length() > 1) {
                text.append(", ");
            }
            text.append(key).append('=').append(params.get(key));
        }
        return text.append('}').toString();
    }
}
