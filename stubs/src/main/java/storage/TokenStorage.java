// Stand-in for the trusted (NTP-synced) clock behind the JWT's expiry: no time server is reachable
// here, so a sync takes the device clock as the trusted time.
package storage;

public final class TokenStorage {
    private volatile boolean synced;

    /** The trusted time in ms, or null until the clock has been synced. */
    public Long getCurrentTimeMs() {
        return synced ? System.currentTimeMillis() : null;
    }

    /** Blocking sync with the time source. */
    public void sync() {
        synced = true;
    }
}
