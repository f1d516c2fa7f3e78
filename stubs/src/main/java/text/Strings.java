// Stand-in for a string-building helper inlined into joda-time's AbstractConverter.toString (declaration only, for the library copies in app/text/converter).
package text;

public final class Strings {

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
