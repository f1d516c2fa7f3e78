// Stand-in for androidx.media3 common's Player under its obfuscated name p0_2, with its Listener as c_2 (declaration only, for r0.CallbackDispatcher and app.ui.SecondaryClickListener).
package j1;

public final class p0_2 {

    /** setTrackSelectionParameters */
    public void l(Parameters parameters) {
    }

    /** getTrackSelectionParameters */
    public Parameters P() {
        return null;
    }

    /** TrackSelectionParameters: a() = buildUpon() */
    public static final class Parameters {
        public Builder a() {
            return null;
        }
    }

    /** TrackSelectionParameters.Builder: b = clearOverridesOfType, g = setTrackTypeDisabled(type, false), a = build */
    public static final class Builder {
        public Builder b(int trackType) {
            return this;
        }

        public Builder g(int trackType) {
            return this;
        }

        public Parameters a() {
            return null;
        }
    }

    public interface c_2 {
        void c0(int playbackState, boolean playWhenReady);

        void b(b1_2 value);
    }
}
