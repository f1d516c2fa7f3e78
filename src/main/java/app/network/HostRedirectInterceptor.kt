package app.network

import android.content.Context
import ixvelio.app.remove.R
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends requests for the hosts named in R.string.redirected_hosts to R.string.hosts_redirect
 * (keeping path and query), where that setting is not empty.
 */
class HostRedirectInterceptor(context: Context) : Interceptor {
    private val hosts = context.getString(R.string.redirected_hosts).split(' ').filter { it.isNotEmpty() }.toSet()
    private val target = context.getString(R.string.hosts_redirect).takeIf { it.isNotEmpty() }?.toHttpUrl()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (target == null || request.url.host !in hosts) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
