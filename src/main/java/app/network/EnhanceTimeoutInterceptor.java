package app.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Gives calls whose path contains "api/enhance/v2" longer limits for that call only. It doubles
 * the chain's connect timeout and uses that value for the connect, read and write timeouts.
 * Example: 30,000 ms becomes 60,000 ms for all three. Other requests pass through unchanged.
 */
public final class EnhanceTimeoutInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        HttpUrl url = request.url();
        Response response;
        if (StringsKt.contains(url.encodedPath(), "api/enhance/v2", false) || StringsKt.contains(url.encodedPath(), "api/enhance/v2/pro", false)) {
            Timber.Forest.tag("LogService");
            Timber.Forest.d("Update timeout for enhance image");
            // The read and write limits come from the doubled connect timeout rather than their
            // own settings.
            int timeout = realChain.connectTimeoutMillis();
            TimeUnit unit = TimeUnit.MILLISECONDS;

            response = realChain
                    .withConnectTimeout(timeout * 2, unit).withReadTimeout(timeout * 2, unit).withWriteTimeout(timeout * 2, unit)
                    .proceed(request);
        } else {
            response = realChain.proceed(request);
        }
        return response;
    }
}
