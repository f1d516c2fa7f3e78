package ixvelio.app.remove.repository

import android.app.Activity
import android.content.Context
import app.network.ApiService
import app.remove.coroutines.AcknowledgePurchaseCoroutine
import app.remove.coroutines.RefreshPurchasesCoroutine
import app.remove.coroutines.SendTransactionRecordCoroutine
import app.remove.coroutines.launchBillingFlow
import app.remove.coroutines.loadBillingPlans
import app.remove.coroutines.loadPurchases
import app.remove.coroutines.queryProductDetails
import app.remove.coroutines.queryProductDetailsByType
import app.remove.coroutines.queryPurchasesByType
import billing.BillingPlan
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Google Play billing: the catalogue of the plans remote config lists, the person's purchases,
 * acknowledgement of new purchases and their report to the back end.
 *
 * [billingPlans] and [purchases] emit once billing has answered: the catalogue in the configured
 * order (empty when billing is unavailable), and the purchases whenever a query of them succeeds.
 */
class SubscriptionRepository(val context: Context, val apiService: ApiService) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val billingPlansState = MutableStateFlow<List<BillingPlan>?>(null)
    private val purchasesState = MutableStateFlow<List<Purchase>?>(null)

    val billingPlans: Flow<List<BillingPlan>> = billingPlansState.filterNotNull()
    /** Each new collector (a subscription check, or its re-check at expiry) asks billing again. */
    val purchases: Flow<List<Purchase>> = purchasesState.filterNotNull().onStart { scope.launch { refreshPurchases() } }

    /** Tokens of the purchases acknowledged (or being acknowledged) here, so each is reported once. */
    private val acknowledgedTokens = ConcurrentHashMap.newKeySet<String>()

    private val _billingFlowResults = MutableSharedFlow<BillingResult>(extraBufferCapacity = 1)

    /** What billing answered to each purchase flow this repository launched. */
    val billingFlowResults: SharedFlow<BillingResult> = _billingFlowResults.asSharedFlow()

    /** The activity and product of the purchase flow that [processBillingFlow] runs next. */
    private var pendingBillingFlow: Pair<WeakReference<Activity>, String>? = null

    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, _ ->
        // A finished purchase flow: query all purchases again, so the new one is acknowledged,
        // reported and joined with the others.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            scope.launch { refreshPurchases() }
        }
    }

    /** The Play Billing client; tests may put one of their own here. */
    var billingClient: BillingClient? = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        connect()
    }

    /** Connects the client; whatever billing answers, the catalogue and purchases are then asked for. */
    fun connect() {
        val client = billingClient ?: return
        if (client.isReady) return
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                Timber.tag("LogService").d("Billing setup finished: %d", result.responseCode)
                loadBillingPlansAndPurchases()
            }

            override fun onBillingServiceDisconnected() {
                Timber.tag("LogService").d("Billing service disconnected")
            }
        })
    }

    /** Loads the catalogue and the purchases, each in its own coroutine. */
    fun loadBillingPlansAndPurchases() {
        scope.launch { loadBillingPlans() }
        scope.launch { loadPurchases() }
    }

    /** Queries the configured plans' products and publishes them as [billingPlans]. */
    suspend fun loadProductDetails() {
        val items = try {
            queryProductDetails()
        } catch (e: Exception) {
            Timber.tag("LogService").e(e, "Unable to load product details")
            null
        }
        billingPlansState.value = items.orEmpty().map { BillingPlan.from(it) }
    }

    /**
     * Queries the products of one type; null when there is nothing to ask for, since billing
     * refuses an empty product list.
     */
    suspend fun queryProductDetailsForType(
        productType: String,
        productIds: List<String>
    ): ProductDetailsResult? {
        if (productIds.isEmpty()) return null
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            })
            .build()
        return queryProductDetailsByType(params)
    }

    /** The purchases of one product type ("subs" or "inapp"), null when billing did not answer OK. */
    suspend fun queryPurchases(productType: String): List<Purchase>? =
        queryPurchasesByType(productType)?.filterIsInstance<Purchase>()

    /** Queries both kinds of purchases again and processes them. */
    suspend fun refreshPurchases() = coroutineScope {
        RefreshPurchasesCoroutine(this@SubscriptionRepository).run(this)
    }

    /**
     * Publishes [purchases] as [purchases]; each completed one that is not yet acknowledged is
     * acknowledged and, once billing confirms it, reported to the back end.
     */
    suspend fun processPurchases(purchases: List<Purchase>) {
        purchasesState.value = purchases
        purchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged &&
                acknowledgedTokens.add(it.purchaseToken)
        }.forEach { purchase ->
            val acknowledged = try {
                AcknowledgePurchaseCoroutine(purchase.purchaseToken, this)()
            } catch (e: Exception) {
                Timber.tag("LogService").e(e, "Unable to acknowledge purchase")
                false
            }
            if (!acknowledged) acknowledgedTokens.remove(purchase.purchaseToken)
            val orderId = purchase.orderId
            if (acknowledged && orderId != null) {
                SendTransactionRecordCoroutine(this, orderId).run()
            }
        }
    }

    /** Starts the purchase flow of [productId] from [activity]; the answer comes in [billingFlowResults]. */
    fun launchBillingFlow(activity: Activity, productId: String?) {
        pendingBillingFlow = WeakReference(activity) to (productId ?: "")
        scope.launch { launchBillingFlow() }
    }

    /** Runs the pending purchase flow: the product must be in the catalogue billing answered with. */
    suspend fun processBillingFlow() {
        val (activityRef, productId) = pendingBillingFlow ?: return
        pendingBillingFlow = null
        val activity = activityRef.get() ?: return
        val client = billingClient
        val details = billingPlansState.value
            ?.firstOrNull { it.sku == productId }?.productDetails
        if (client == null || !client.isReady || details == null) {
            _billingFlowResults.emit(
                BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                    .setDebugMessage("Billing is unavailable or the product is not in the catalogue")
                    .build()
            )
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
        details.subscriptionOfferDetails?.let { offers ->
            // A subscription is bought through its base plan's offer.
            (offers.firstOrNull { it.offerId == null } ?: offers.firstOrNull())
                ?.let { productParams.setOfferToken(it.offerToken) }
        }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .build()
        val result = withContext(Dispatchers.Main) { client.launchBillingFlow(activity, flowParams) }
        _billingFlowResults.emit(result)
    }

    /** The largest introductory discount the catalogue offers, in percent; 0 when none. */
    suspend fun discountPercent(): Int =
        billingPlans.first().maxOfOrNull { it.discountPercent } ?: 0
}
