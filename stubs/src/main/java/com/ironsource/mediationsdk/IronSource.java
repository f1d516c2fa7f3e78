// Stand-in for the IronSource ads SDK (com.ironsource.mediationsdk.IronSource): only the called members; no ads are shown.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public final class IronSource {
    private static final String TAG = "IronSource";

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** The SDK's integration test suite; there is none here. */
    public static void launchTestSuite(Activity activity) {
        Log.i(TAG, "launchTestSuite: no ads SDK in this build");
    }
}
