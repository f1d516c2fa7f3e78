// Stand-in for an obfuscated static holder; g() is joda-time's ISOPeriodFormat.standard() (declaration only, for the library copy app/text/converter/StringConverter).
package com.google.android.gms.internal.ads;

import format.Formatter;

public final class as0 {

    public static Formatter g() {
        return null;
    }
}
