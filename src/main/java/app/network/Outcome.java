/*
 * Holds the Idle and Loading states, each a single shared instance, to compare by identity.
 */
package app.network;

public interface Outcome {
    public static final class Idle implements Outcome {
        public static final Outcome.Idle INSTANCE = new Outcome.Idle();
    }

    public static final class Loading implements Outcome {
        public static final Outcome.Loading INSTANCE = new Outcome.Loading();
    }

}
