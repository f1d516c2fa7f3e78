// Stand-in for androidx.media3 common's util.Log (declaration only, for the library copies in app/runtime).
package common;

public final class Logger {

    public static void error(String message, Throwable error) {
    }
}
