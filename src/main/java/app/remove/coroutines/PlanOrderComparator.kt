package app.remove.coroutines

import billing.PremiumPlan
import com.android.billingclient.api.ProductDetails

/** Orders products as remote config lists their plans; products of no listed plan go last. */
class PlanOrderComparator(plans: List<PremiumPlan>) : Comparator<ProductDetails> {
    private val order: Map<String?, Int> =
        plans.withIndex().reversed().associate { (index, plan) -> plan.productId to index }

    override fun compare(a: ProductDetails, b: ProductDetails): Int =
        rank(a.productId).compareTo(rank(b.productId))

    private fun rank(productId: String): Int = order[productId] ?: Int.MAX_VALUE
}
