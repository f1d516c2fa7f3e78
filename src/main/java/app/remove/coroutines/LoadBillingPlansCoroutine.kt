package app.remove.coroutines

import ixvelio.app.remove.repository.SubscriptionRepository

/** First coroutine started by SubscriptionRepository.loadBillingPlansAndPurchases. */
internal suspend fun SubscriptionRepository.loadBillingPlans() {
    // Exceptions from loadProductDetails propagate to the launching coroutine.
    loadProductDetails()
}
