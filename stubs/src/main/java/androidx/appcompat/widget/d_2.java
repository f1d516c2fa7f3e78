// Stand-in for R8 outlines relocated to androidx.appcompat.widget.d_2: a data class toString tail (d), and
// the Snackbar builder's duration (in seconds) as milliseconds (a).
package androidx.appcompat.widget;

public final class d_2 {
    private d_2() {
    }

    /** sb.append(value).append(end).toString() */
    public static String d(StringBuilder sb, boolean value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** seconds as milliseconds */
    public static long a(int seconds) {
        return seconds * 1000L;
    }
}
