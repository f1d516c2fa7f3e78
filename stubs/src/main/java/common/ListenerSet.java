// Stand-in for androidx.media3 common's ListenerSet and ListenerSet.Event (declaration only, for the library copies in app/runtime).
package common;

public final class ListenerSet {

    public interface Event {

        void invoke(Object listener);
    }
}
