/*
 * Adds a bearer token to outgoing requests whose URL contains the base_endpoint string and which
 * carry no Authorization header yet. The token is renewed through JwtTokenProvider when the stored
 * expiry is under a minute away. The new value and expiry are written to the same preference keys
 * AuthorizationAuthenticator uses.
 */
package app.network;

import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.util.Calendar;

import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ixvelio.app.remove.R;

import preferences.PreferenceHelper;

import auth.AccessToken;

public final class AuthorizationInterceptor implements Interceptor {
    public final Context context;
    public final JwtTokenProvider tokenProvider;

    public AuthorizationInterceptor(JwtTokenProvider tokenProvider, Application context) {
        this.tokenProvider = tokenProvider;
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        Request.Builder myRequestBuilder = request.newBuilder();
        String authorization = request.header("Authorization");
        // A header that is present but empty counts as missing, so the interceptor fills it in.
        boolean alreadyHasAuthorizationToken = !(authorization == null || authorization.length() == 0);
        if (!alreadyHasAuthorizationToken) {
            String url = request.url().toString();
            String base_endpoint = context.getString(R.string.base_endpoint);
            // The match is case-sensitive and tests whether the base endpoint appears anywhere in
            // the URL, so full-URL calls to other hosts get no token.
            if (StringsKt.contains(url, base_endpoint, false)) {
                long now = Calendar.getInstance().getTimeInMillis();
                long timeToExpired = PreferenceHelper.getLong(PreferenceHelper.getApplication(), "ACCESS_TOKEN_EXPIRED_AT") - now;
                // Example: an expiry 30,000 ms from now gives 30,000 < 60,000, so a new token is
                // made; an expiry already past gives a negative gap and also renews.
                boolean needRenewToken = timeToExpired < 60 * 1000;

                if (needRenewToken) {
                    AccessToken tokenInfo = tokenProvider.generateToken();
                    if (tokenInfo == null) {
                        // If token generation failed, the original request goes out without an
                        // Authorization header.
                        return realChain.proceed(request);
                    }

                    String tokenString = tokenInfo.value;
                    myRequestBuilder.addHeader("Authorization", "Bearer " + tokenString);

                    PreferenceHelper.putString(PreferenceHelper.getApplication(), "ACCESS_TOKEN", tokenString);
                    PreferenceHelper.putLong(tokenInfo.expiredTimeStamp, PreferenceHelper.getApplication(), "ACCESS_TOKEN_EXPIRED_AT");
                } else {
                    String accessToken = PreferenceHelper.getString(PreferenceHelper.getApplication(), "ACCESS_TOKEN");
                    if (accessToken == null) {
                        // A missing stored token falls back to an empty string after "Bearer ".
                        accessToken = "";
                    }
                    myRequestBuilder.addHeader("Authorization", "Bearer " + accessToken);
                }
            }
        }
        Request newRequest = myRequestBuilder.build();
        return realChain.proceed(newRequest);
    }

}
