/*
 * Runs one product-details query through the repository's billing client and suspends until
 * billing returns its result.
 */
package app.remove.coroutines

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import ixvelio.app.remove.repository.SubscriptionRepository

internal suspend fun SubscriptionRepository.queryProductDetailsByType(
    params: QueryProductDetailsParams
): ProductDetailsResult? {
    // Null here means billing was never asked.
    val client = billingClient ?: return null
    return client.queryProductDetails(params)
}
