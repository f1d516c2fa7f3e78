/*
 * Runs a product details query through the repository's billing client. If no client is available,
 * it returns null without querying.
 */
package app.remove.coroutines

import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.querySkuDetails
import ixvelio.app.remove.repository.SubscriptionRepository

class QuerySkuDetailsCoroutine(
    private val repository: SubscriptionRepository,
    private val request: SkuDetailsParams,
) {

    suspend fun run(): SkuDetailsResult? {
        val billingClient = repository.billingClient ?: return null
        // The billing library's suspend extension waits for the query result.
        return billingClient.querySkuDetails(request)
    }
}
