// Stand-in for androidx.media3 common's DeviceInfo (declaration only, for the library copies in app/runtime).
package media;

public class DeviceDetails {
}
