/*
 * Bundles three values into a ListenerGroup event whose delivery only type-checks the listener.
 */
package app.callbacks;

import l1.ListenerGroup;

public final class Dispatcher implements ListenerGroup.Event {
    public final Object eventContext;
    public final Object argument;
    public final Object extra;

    public Dispatcher(PlaybackListener.EventContext eventContext, Object argument, Object extra) {
        this.eventContext = eventContext;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Throws if the listener is null or not a PlaybackListener.
     */
    @Override
    public final void invoke(Object event) {
        ((PlaybackListener) event).getClass();
    }
}
