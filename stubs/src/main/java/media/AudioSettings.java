// Stand-in for androidx.media3 common's AudioAttributes (declaration only, for the library copies in app/runtime).
package media;

public class AudioSettings {

    public static AudioSettings DEFAULT;
}
