// Stand-in for androidx.media3 common's MimeTypes under its obfuscated name h0_2 (declaration only, for the library copy app/ui/TrackLabelFormatter).
package j1;

public final class h0_2 {

    public static String c(String codec) {
        return null;
    }

    public static int g(String mimeType) {
        return 0;
    }

    public static boolean h(String mimeType) {
        return false;
    }

    public static boolean j(String mimeType) {
        return false;
    }
}
