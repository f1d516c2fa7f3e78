package app.remove.coroutines

import android.text.TextUtils
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import ixvelio.app.remove.repository.SubscriptionRepository

internal suspend fun SubscriptionRepository.queryPurchasesByType(
    productType: String?
): List<*>? {
    // A null type throws, while billing answers an empty type with an error without querying.
    if (productType == null) throw IllegalArgumentException("Product type must be set")

    // Returns null when no billing client is set, before billing is asked.
    val client = billingClient ?: return null
    val purchasesResult =
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build())
    // Purchases are only returned when the response code is OK (0).
    return if (purchasesResult.purchasesList != null && purchasesResult.billingResult.responseCode == 0) {
        purchasesResult.purchasesList
    } else null
}
