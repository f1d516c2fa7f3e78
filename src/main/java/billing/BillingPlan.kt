package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * A plan of the catalogue as the app offers it: the Play product (`sku`) with its plan's kind,
 * its ISO-8601 duration, whether it is for life, and its price as Play formats it.
 */
data class BillingPlan(
    val sku: String,
    val type: String? = null,
    val duration: String? = null,
    val isLifetime: Boolean? = null,
    val title: String? = null,
    val price: String? = null,
    /** Percent off the base price that the product's introductory phase gives, 0 when none. */
    val discountPercent: Int = 0,
    val plan: PremiumPlan? = null,
    val productDetails: ProductDetails? = null,
) {
    companion object {
        /** The catalogue entry for a product Play answered with, paired with its configured plan. */
        @JvmStatic
        fun from(item: ProductDetailsItem): BillingPlan {
            val details = item.productDetails
            // A subscription's base plan is the offer without an offer id; its last pricing phase
            // is the recurring one, whose billing period (ISO-8601) is what a purchase lasts.
            val offers = details.subscriptionOfferDetails.orEmpty()
            val basePhases = (offers.firstOrNull { it.offerId == null } ?: offers.firstOrNull())
                ?.pricingPhases?.pricingPhaseList.orEmpty()
            val recurring = basePhases.lastOrNull()
            val price = recurring?.formattedPrice ?: details.oneTimePurchaseOfferDetails?.formattedPrice
            val discount = offers.mapNotNull { offer ->
                val phases = offer.pricingPhases.pricingPhaseList
                val first = phases.firstOrNull() ?: return@mapNotNull null
                val base = phases.last().priceAmountMicros
                if (phases.size < 2 || base <= 0) null
                else (100 - first.priceAmountMicros * 100 / base).toInt()
            }.maxOrNull() ?: 0
            return BillingPlan(
                sku = details.productId,
                type = item.plan?.type,
                duration = recurring?.billingPeriod ?: item.plan?.duration,
                isLifetime = item.plan?.isLifetime
                    ?: (details.productType == BillingClient.ProductType.INAPP),
                title = details.name,
                price = price,
                discountPercent = discount.coerceIn(0, 100),
                plan = item.plan,
                productDetails = details,
            )
        }
    }
}
