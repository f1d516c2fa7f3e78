/*
 * Acknowledges a purchase through the billing library by wrapping the stored token in
 * acknowledgement params and sending them with the repository's billing client, reporting success
 * as a boolean.
 */
package app.remove.coroutines

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.acknowledgePurchase
import ixvelio.app.remove.repository.SubscriptionRepository

/**
 * Coroutine to complete purchase acknowledgement
 * Return Result State by boolean
 */
class AcknowledgePurchaseCoroutine(
    private val purchaseToken: String?,
    private val repository: SubscriptionRepository
) {
    suspend operator fun invoke(): Boolean {
        // A null token throws IllegalArgumentException instead of returning false.
        val token = requireNotNull(purchaseToken) { "Purchase token must be set" }
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .build()
        // A null client returns false without sending anything.
        val billingClient = repository.billingClient ?: return false
        val response = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        return response.responseCode == BillingClient.BillingResponseCode.OK
    }
}
