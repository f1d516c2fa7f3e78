/*
 * Queries subscription and in-app product details in parallel for the configured premium plans,
 * then pairs each returned product with its plan. Both queries are children of one scope, so a
 * failure in either cancels the other and is rethrown.
 */
package app.remove.coroutines

import billing.ProductDetailsItem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import ixvelio.app.remove.repository.SubscriptionRepository

/**
 * The plan in each item is null when no configured plan's productId equals pd.productId.
 */
internal suspend fun SubscriptionRepository.queryProductDetails(): List<ProductDetailsItem>? {
    val queryResults = coroutineScope {
        val subsAsync = async {
            // A plan without a productId is queried under an empty id rather than dropped.
            val subsIds = (RemoteConfig.premiumPlans() ?: emptyList())
                .filter { it.isSubscription }
                .map { p -> p.productId ?: "" }
            queryProductDetailsForType(productType = "subs", productIds = subsIds)
        }
        val inAppAsync = async {
            val inAppIds = (RemoteConfig.premiumPlans() ?: emptyList())
                .filter { it.isInApp }
                .map { p -> p.productId ?: "" }
            queryProductDetailsForType(productType = "inapp", productIds = inAppIds)
        }
        // awaitAll keeps input order, so subscription products precede in-app ones in the result;
        // null results are dropped below.
        listOf(subsAsync, inAppAsync).awaitAll()
    }

    // Each result's details are ordered by the configured plans before merging.
    return queryResults.filterNotNull().map { result ->
        val plans = RemoteConfig.premiumPlans() ?: emptyList()
        (result.productDetailsList ?: emptyList()).sortedWith(PlanOrderComparator(plans))
    }.flatten().map { pd ->
        ProductDetailsItem(
            RemoteConfig.premiumPlans()?.firstOrNull { p -> p.productId == pd.productId },
            pd
        )
    }
}
