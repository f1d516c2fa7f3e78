/*
 * Packs a kind code, a target object and a flag, all fixed at construction, into an event that
 * ListenerGroup can deliver to each listener; invoke picks its behaviour from kind.
 */
package app.callbacks;

import l1.ListenerGroup;

public final class EventHandler implements ListenerGroup.Event, com.applovin.exoplayer2.l.p.a_2 {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    public EventHandler(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object event) {
        // kind 0 only checks the listener; any other kind forwards to the AppLovin player callback
        switch (this.kind) {
            case 0:
                {
                    ((PlaybackListener) event).getClass();
                    return;
                }
            default:
                {
                    // For non-zero kinds, target must be a b_2.a_2 and the listener a b_2, or
                    // these casts throw ClassCastException.
                    com.applovin.exoplayer2.a.b_2.a_2 eventContext = (com.applovin.exoplayer2.a.b_2.a_2) this.target;
                    com.applovin.exoplayer2.a.b_2 listener = (com.applovin.exoplayer2.a.b_2) event;
                    com.applovin.exoplayer2.a.a_2.Y(eventContext, enabled, listener);
                    return;
                }
        }
    }
}
