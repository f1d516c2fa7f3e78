/*
 * Queries subscription and one-time purchases concurrently in the caller's scope. It then merges
 * every non-null result into one list and passes that list to the repository.
 */
package app.remove.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ixvelio.app.remove.repository.SubscriptionRepository

class RefreshPurchasesCoroutine(
    private val repository: SubscriptionRepository,
) {

    suspend fun run(scope: CoroutineScope) {
        val purchasesLists = listOf(
            scope.async { repository.queryPurchases("subs") },
            scope.async { repository.queryPurchases("inapp") },
        ).awaitAll()
            .filterNotNull()
        // If both queries return null, processPurchases is never called.
        if (purchasesLists.isNotEmpty()) {
            repository.processPurchases(purchasesLists.flatten())
        }
    }
}
