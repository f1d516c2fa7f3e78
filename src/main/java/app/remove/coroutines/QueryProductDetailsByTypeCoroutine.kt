package app.remove.coroutines

import kotlinx.coroutines.CompletableDeferred
import ixvelio.app.remove.repository.SubscriptionRepository

internal suspend fun SubscriptionRepository.queryProductDetailsByType(
    params: t5.q_2?
): t5.m_2? {
    // Returns null without querying when no billing client is set.
    val client = billingClient ?: return null
    val deferred = CompletableDeferred<t5.m_2>()
    val listener = t5.e_2(deferred)

    if (!client.v()) {
        listener.a(t5.f0_2.l, mutableListOf())
    } else if (!client.r) {
        listener.a(t5.f0_2.q, mutableListOf())
    } else {
        val timeout = client.z(
            t5.k0_2(client, params, listener), 30000L,
            t5.l0_2(listener),
            client.w()
        )

        // Even then, listener still receives a result before the await below.
        if (timeout == null) listener.a(client.y(), mutableListOf())
    }

    return deferred.await()
}
