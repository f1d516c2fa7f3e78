package billing

import com.android.billingclient.api.BillingClient

/**
 * A plan that remote config lists for sale (`premium_plans`): the Play product it sells and how
 * the app describes it.
 */
data class PremiumPlan(
    val productId: String? = null,
    /** The Play product type: "subs" or "inapp". */
    val productType: String? = null,
    /** The plan's kind as the app names it (weekly, yearly, lifetime…), stored as SUBSCRIPTION_TYPE. */
    val type: String? = null,
    /** ISO-8601 period a purchase lasts, for plans whose product has no billing period of its own. */
    val duration: String? = null,
    val isLifetime: Boolean? = null,
) {
    val isSubscription: Boolean get() = productType == BillingClient.ProductType.SUBS
    val isInApp: Boolean get() = productType == BillingClient.ProductType.INAPP
}
