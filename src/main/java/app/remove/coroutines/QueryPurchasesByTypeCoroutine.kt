package app.remove.coroutines

import android.text.TextUtils
import kotlinx.coroutines.CompletableDeferred
import ixvelio.app.remove.repository.SubscriptionRepository

internal suspend fun SubscriptionRepository.queryPurchasesByType(
    productType: String?
): List<*>? {
    // A null type throws, while an empty type is passed to listener without querying.
    if (productType == null) throw IllegalArgumentException("Product type must be set")

    // Returns null when no billing client is set, before listener is called.
    val client = billingClient ?: return null
    val deferred = CompletableDeferred<t5.o_2>()
    val listener = t5.f_2(deferred)

    if (!client.v()) {
        listener.a(t5.f0_2.l, ga.b_2.g)
    } else if (TextUtils.isEmpty(productType)) {
        listener.a(t5.f0_2.g, ga.b_2.g)
    } else {
        val timeout = client.z(
            t5.a0_2(client, productType, listener), 30000L,
            t5.x_2(listener, 0),
            client.w()
        )

        // Even then, listener still receives a result before the await below.
        if (timeout == null) listener.a(client.y(), ga.b_2.g)
    }

    val purchasesResult = deferred.await()
    // Purchases are only returned when the response code is OK (0).
    return if (purchasesResult.b != null && purchasesResult.a.a == 0) {
        purchasesResult.b
    } else null
}
