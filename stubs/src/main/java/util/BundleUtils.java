// Stand-in for androidx.core's bundleOf(key to value), under the two names the code calls it by.
package util;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class BundleUtils {
    private BundleUtils() {
    }

    /** bundleOf(key to value) */
    public static Bundle bundleOf(String key, Object value) {
        return BundleKt.bundleOf(new Pair<>(key, value));
    }

    /** bundleOf(key to value) */
    public static Bundle of(String key, Object value) {
        return bundleOf(key, value);
    }
}
