package app.remove.coroutines

import android.text.TextUtils
import kotlinx.coroutines.CompletableDeferred
import ixvelio.app.remove.repository.SubscriptionRepository
import t5.f0_2
import t5.g0_2
import t5.g_2
import t5.j0_2
import t5.r_2
import t5.t_2
import t5.u_2

class QuerySkuDetailsCoroutine(
    private val repository: SubscriptionRepository,
    private val request: r_2,
) {

    suspend fun run(): t_2? {
        val billingClient = repository.billingClient ?: return null
        val deferred = CompletableDeferred<t_2>()
        val listener = g_2(deferred)
        if (!billingClient.v()) {
            listener.a(f0_2.l, null)
        } else {
            val skuType = request.a
            val skuList = request.b
            if (!TextUtils.isEmpty(skuType)) {
                if (skuList != null) {
                    val skuProductList: ArrayList<g0_2> = ArrayList<g0_2>().also { products ->
                        skuList.forEach { id ->
                            if (TextUtils.isEmpty((id))) {
                                throw IllegalArgumentException("SKU must be set.")
                            } else {
                                products += (g0_2(id))
                            }
                        }
                    }
                    val querySkuDetailsTask = j0_2(billingClient, skuType, skuProductList, listener)
                    val timeoutTask = u_2(listener, 0)
                    val timerFuture =
                        billingClient.z(
                            querySkuDetailsTask,
                            30000L,
                            timeoutTask,
                            billingClient.w()
                        )
                    if (timerFuture == null) {
                        val originalError = billingClient.y()
                        listener.a(originalError, null)
                    }
                } else {
                    ga.i_2.a
                    listener.a(f0_2.e, null)
                }
            } else {
                ga.i_2.a
                listener.a(f0_2.f, null)
            }
        }
        return deferred.await()
    }
}
