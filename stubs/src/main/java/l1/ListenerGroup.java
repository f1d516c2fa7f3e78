// Stand-in for androidx.media3 common's ListenerSet.Event, here named ListenerGroup.Event (declaration only, for the library copies in app/callbacks).
package l1;

public final class ListenerGroup {

    public interface Event {

        void invoke(Object listener);
    }
}
