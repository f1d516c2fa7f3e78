/*
 * Builds short-lived HS256 JWTs whose expiry comes from TokenStorage time and a remotely
 * configured duration. The interceptor and authenticator both call generateToken.
 */
package app.network;

import android.app.Application;
import android.content.Context;

import app.remove.coroutines.RemoteConfig;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

import ixvelio.app.remove.R;

import auth.AccessToken;

import storage.TokenStorage;
import timber.log.Timber;

public final class JwtTokenProvider {
    public final Context context;
    public final TokenStorage store;

    public JwtTokenProvider(TokenStorage tokenStorage, Application context) {
        this.store = tokenStorage;
        this.context = context;
    }

    /**
     * Returns null instead of throwing when anything fails, and logs the exception, so callers
     * must check for null.
     */
    public final AccessToken generateToken() {
        AccessToken accessToken = null;
        try {
            // Syncing only when no time is cached avoids a sync on every call. The system clock is
            // used if the store still has no time.
            if (store.getCurrentTimeMs() == null) {
                store.sync();
            }
            Long currentTime = store.getCurrentTimeMs();
            long startedAt = currentTime != null
                    ? currentTime
                    : System.currentTimeMillis();

            Integer time = RemoteConfig.getConfig().getJwtDurationInMinutes();
            // Example: a start of 1,000,000 ms and the default 5 minutes gives an expiry of
            // 1,000,000 + 300,000 = 1,300,000 ms.
            long durationInMin = time != null ? time : 5;
            long expiredAt = startedAt + durationInMin * 60 * 1000;
            String token = Jwts
                    .builder()
                    .setSubject("ignore")
                    .claim("platform", "android")
                    .claim("version", "4.4.0")
                    .setExpiration(new Date(expiredAt))
                    .signWith(SignatureAlgorithm.HS256, context.getString(R.string.api_key))
                    .compact();
            accessToken = new AccessToken(expiredAt, token);
        } catch (Exception exception) {
            Timber.Forest.e(exception);
        }
        return accessToken;
    }


}
