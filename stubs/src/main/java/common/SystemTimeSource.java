// Stand-in for androidx.media3 common's util.SystemClock (declaration only, for the library copies in app/runtime).
package common;

public class SystemTimeSource implements TimeSource {
}
