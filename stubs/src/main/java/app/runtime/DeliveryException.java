// Stand-in for androidx.media3 ExoPlayer's ExoPlaybackException (declaration only, for the library copies in app/runtime).
package app.runtime;

public class DeliveryException extends Exception {
}
