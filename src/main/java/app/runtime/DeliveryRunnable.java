/*
 * Delivers one queued message to its target on whichever thread runs this, calling handleMessage
 * with the message's type and payload. The message is marked processed even when delivery throws.
 * A DeliveryException is logged and then rethrown wrapped in a RuntimeException.
 */
package app.runtime;

import common.Logger;

public final class DeliveryRunnable implements Runnable {

    public final PlayerCore owner;
    public final QueuedMessage message;

    public DeliveryRunnable(PlayerCore player, QueuedMessage message) {
        this.owner = player;
        this.message = message;
    }

    @Override
    public final void run() {
        QueuedMessage m = message;
        PlayerCore player = owner;
        player.getClass();
        try {
            synchronized (m) {
            }
            try {
                m.target.handleMessage(m.type, m.payload);
            } finally {
                m.markProcessed(true);
            }
        } catch (DeliveryException error) {
            Logger.error("Unexpected error delivering message on external thread.", error);
            throw new RuntimeException(error);
        }
    }
}
