/*
 * Answers an authentication challenge by minting a fresh JWT and repeating the failed request once
 * it carries the new bearer header. OkHttp calls authenticate after a 401 reply; returning null
 * tells it to give up and hand the 401 to the caller. The token and its expiry time are saved
 * under the same preference keys that AuthorizationInterceptor reads, so later requests reuse the
 * renewed token.
 */
package app.network;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import ixvelio.app.remove.IxveLioApplication;

import preferences.PreferenceHelper;

import auth.AccessToken;

public final class AuthorizationAuthenticator implements Authenticator {
    public final JwtTokenProvider tokenProvider;


    public AuthorizationAuthenticator(JwtTokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    /**
     * The renewal runs inside a nested SuspendLambda that reads the enclosing response, and h_2.h
     * runs it and returns its result as the Request.
     */
    @Override
    public final Request authenticate(Route route, Response response) {
        // Renews the token on a blocking coroutine and repeats the failed request with the new bearer token
        final class RenewTokenBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            public RenewTokenBlock(Continuation<? super RenewTokenBlock> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new RenewTokenBlock((Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((RenewTokenBlock) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                AuthorizationAuthenticator authenticator = AuthorizationAuthenticator.this;
                // Syncing the store first updates the time that generateToken uses, so the new
                // expiry is based on a refreshed clock.
                authenticator.tokenProvider.store.sync();
                AccessToken tokenInfo = authenticator.tokenProvider.generateToken();
                Request newRequest;
                if (tokenInfo != null) {
                    String tokenString = tokenInfo.value;
                    // Saving the token and expiry here lets AuthorizationInterceptor skip renewal
                    // until the expiry comes within 60 seconds.
                    PreferenceHelper.putString(PreferenceHelper.getApplication(), "ACCESS_TOKEN", tokenString);
                    IxveLioApplication application = PreferenceHelper.getApplication();
                    PreferenceHelper.putLong(tokenInfo.expiredTimeStamp, application, "ACCESS_TOKEN_EXPIRED_AT");
                    Request request = response.request();
                    // header() drops any existing Authorization header before adding the new one,
                    // so the retried request carries exactly one.
                    String authorization = "Bearer ".concat(tokenString);
                    newRequest = request.newBuilder().header("Authorization", authorization).build();
                } else {
                    // A null token means generateToken caught an exception, so returning null
                    // stops OkHttp from retrying.
                    newRequest = null;
                }
                return newRequest;
            }
        }
        return (Request) kotlinx.coroutines.h_2.h(new RenewTokenBlock(null));
    }
}
