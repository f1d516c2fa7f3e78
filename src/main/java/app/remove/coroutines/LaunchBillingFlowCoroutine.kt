package app.remove.coroutines

import ixvelio.app.remove.repository.SubscriptionRepository

/** Body of the coroutine started by SubscriptionRepository.launchBillingFlow. */
internal suspend fun SubscriptionRepository.launchBillingFlow() {
    // Exceptions from processBillingFlow propagate to the coroutine that started this.
    processBillingFlow()
}
