package app.network;

import ci.p;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import qh.l_2;

import rh.q_2;
import rh.u_2;

import ri.a0_2;
import ri.e0_2;
import ri.f0_2;
import ri.i0_2;
import ri.t_2;

import ixvelio.app.remove.IxveLioApplication;

import preferences.PreferenceHelper;

import auth.AccessToken;

public final class AuthorizationAuthenticator implements ri.b_2 {
    public final JwtTokenProvider tokenProvider;


    public AuthorizationAuthenticator(JwtTokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    /**
     * Rebuilds the failed response's request with a freshly generated bearer token, or returns
     * null when no token can be generated.
     */
    @Override
    public final a0_2 a(i0_2 route, f0_2 response) {
        // Renews the token on a blocking coroutine and repeats the failed request with the new bearer token
        final class RenewTokenBlock extends wh.h_2 implements p {
            public RenewTokenBlock(uh.d_2<? super RenewTokenBlock> completion) {
                super(2, (uh.d_2) completion);
            }

            @Override
            public final uh.d_2<l_2> c(Object value, uh.d_2<?> completion) {
                return (uh.d_2<l_2>) (uh.d_2) new RenewTokenBlock((uh.d_2) completion);
            }

            @Override
            public final Object k(Object scope, Object completion) {
                return ((RenewTokenBlock) (Object) c(scope, (uh.d_2) completion)).n(l_2.a);
            }

            @Override
            public final Object n(Object result) {
                e.b_2.s(result);
                AuthorizationAuthenticator authenticator = AuthorizationAuthenticator.this;
                // This sync always runs, unlike the one in generateToken, which runs only when the
                // store has no time yet.
                authenticator.tokenProvider.store.sync();
                AccessToken tokenInfo = authenticator.tokenProvider.generateToken();
                a0_2 newRequest;
                if (tokenInfo != null) {
                    String tokenString = tokenInfo.value;
                    // Persist the token and its expiry so AuthorizationInterceptor reuses them on
                    // later requests instead of generating a token each time.
                    PreferenceHelper.putString(PreferenceHelper.getApplication(), "ACCESS_TOKEN", tokenString);
                    IxveLioApplication application = PreferenceHelper.getApplication();
                    PreferenceHelper.putLong(tokenInfo.expiredTimeStamp, application, "ACCESS_TOKEN_EXPIRED_AT");
                    a0_2 request = response.d;
                    new LinkedHashMap<>();
                    String method = request.c;
                    e0_2 body = request.e;
                    Map tags = request.f;
                    Map mutableTags;
                    if (tags.isEmpty()) {
                        mutableTags = new LinkedHashMap<>();
                    } else {
                        mutableTags = u_2.q(tags);
                    }
                    t_2.a_2 headersBuilder = request.d.f();
                    // Drop any existing Authorization header before adding the new one, so the
                    // retried request carries exactly one.
                    headersBuilder.f("Authorization");
                    String authorization = "Bearer ".concat(tokenString);
                    headersBuilder.a("Authorization", authorization);
                    ri.u_2 url = request.b;
                    // A rebuilt request needs a URL; a missing one fails here instead of producing
                    // a request without a target.
                    if (url == null) {
                        throw new IllegalStateException("url == null");
                    }
                    t_2 headers = headersBuilder.d();
                    byte[] emptyBytes = si.c_2.a;
                    Map immutableTags;
                    if (mutableTags.isEmpty()) {
                        immutableTags = q_2.c;
                    } else {
                        immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(mutableTags));
                    }
                    newRequest = new a0_2(url, method, headers, body, immutableTags);
                } else {
                    // generateToken failed, so no request is built.
                    newRequest = null;
                }
                return newRequest;
            }
        }
        return (a0_2) kotlinx.coroutines.h_2.h(new RenewTokenBlock(null));
    }
}
