package billing

import com.android.billingclient.api.ProductDetails

/** A product of the catalogue with the configured plan it was queried for (null when none matches). */
data class ProductDetailsItem(val plan: PremiumPlan?, val productDetails: ProductDetails)
