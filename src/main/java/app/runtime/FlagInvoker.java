/*
 * Passes the captured boolean to a playback listener's onFlagChanged when a listener set
 * dispatches this event.
 */
package app.runtime;

public final class FlagInvoker implements common.ListenerSet.Event {

    public final boolean enabled;

    public FlagInvoker(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object o) {
        ((media.PlaybackHost.Listener) o).onFlagChanged(enabled);
    }
}
