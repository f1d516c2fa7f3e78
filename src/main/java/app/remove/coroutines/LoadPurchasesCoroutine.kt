package app.remove.coroutines

import ixvelio.app.remove.repository.SubscriptionRepository

/** Second coroutine started by SubscriptionRepository.loadBillingPlansAndPurchases. */
internal suspend fun SubscriptionRepository.loadPurchases() {
    // Exceptions from refreshPurchases propagate to the launching coroutine.
    refreshPurchases()
}
