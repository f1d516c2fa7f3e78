/*
 * Relays renderer wakeup events to a player: idle sets the player's rendererIdle flag, and wakeup
 * posts empty message 2 to the player's handler.
 */
package app.runtime;

public final class PlayerListenerAdapter implements RenderUnit.WakeupListener {

    public final PlayerCore player;

    public PlayerListenerAdapter(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final void onIdle() {
        player.rendererIdle = true;
    }

    @Override
    public final void onWakeup() {
        player.handler.sendEmptyMessage(2);
    }
}
