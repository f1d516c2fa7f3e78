/*
 * Callback for changes to the stored token: cleared or updated.
 */
package app.network;

public interface TokenListener {
    void onTokenCleared();
    void onTokenUpdated();
}
