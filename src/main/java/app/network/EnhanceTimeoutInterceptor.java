package app.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import li.n;

import ri.a0_2;
import ri.f0_2;
import ri.u_2;
import ri.v_2;

/**
 * Enhance requests get longer timeouts; all other requests pass through unchanged.
 */
public final class EnhanceTimeoutInterceptor implements v_2 {

    @Override
    public final f0_2 intercept(v_2.a_2 chain) throws IOException {
        wi.f_2 realChain = (wi.f_2) chain;
        a0_2 request = realChain.f;
        u_2 url = request.b;
        f0_2 response;
        if (n.I(url.b(), "api/enhance/v2") || n.I(url.b(), "api/enhance/v2/pro")) {
            jm.a_2.a_3 logger = jm.a_2.a;
            logger.j("LogService");
            logger.a("Update timeout for enhance image");
            int timeout = realChain.g;
            TimeUnit unit = TimeUnit.MILLISECONDS;

            // All three chain timeouts are doubled for this call only. For example, 30000 ms
            // becomes 60000 ms.
            response = realChain
                    .e(timeout * 2, unit).f(timeout * 2, unit).g(timeout * 2, unit)
                    .b(request);
        } else {
            response = realChain.b(request);
        }
        return response;
    }
}
