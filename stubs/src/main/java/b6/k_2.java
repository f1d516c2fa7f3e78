// Stand-in for androidx.core.os.BundleKt.bundleOf under its obfuscated name b6.k_2 (one pair).
package b6;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class k_2 {
    private k_2() {
    }

    /** bundleOf(key to value) */
    public static Bundle c(String key, Object value) {
        return BundleKt.bundleOf(new Pair<>(key, value));
    }
}
