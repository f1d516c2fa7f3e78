// Stand-in for androidx.media3 ExoPlayer's PlayerMessage and PlayerMessage.Target (declaration only, for the library copies in app/runtime).
package app.runtime;

public class QueuedMessage {

    public Target target;
    public int type;
    public Object payload;

    public void markProcessed(boolean processed) {
    }

    public interface Target {

        void handleMessage(int type, Object payload) throws DeliveryException;
    }
}
