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

    /** An empty banner view for [activity]; no ad is ever put into it. */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /** Asks for an ad for the banner; there is no ads SDK, so the banner stays empty. */
    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        Log.i(TAG, "loadBanner " + placementName + ": no ads SDK in this build");
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    /** The SDK's integration test suite; there is none here. */
    public static void launchTestSuite(Activity activity) {
        Log.i(TAG, "launchTestSuite: no ads SDK in this build");
    }
}
