package auth;

/**
 * A signed bearer token and the time (ms) at which it expires.
 */
public final class AccessToken {
    public final long expiredTimeStamp;
    public final String value;

    public AccessToken(long expiredTimeStamp, String value) {
        this.expiredTimeStamp = expiredTimeStamp;
        this.value = value;
    }
}
