// Stand-in for core-ktx's bundleOf(vararg pairs) under the obfuscated name ds0.c; hands on to it.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class ds0 {

    @SafeVarargs
    public static Bundle c(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
