// Stand-in for androidx.media3 common's util.Clock (declaration only, for the library copies in app/runtime).
package common;

public interface TimeSource {

    SystemTimeSource DEFAULT = new SystemTimeSource();
}
