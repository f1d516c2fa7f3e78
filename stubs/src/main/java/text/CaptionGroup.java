// Stand-in for androidx.media3 common's text.CueGroup (declaration only, for the library copies in app/runtime).
package text;

public class CaptionGroup {
}
