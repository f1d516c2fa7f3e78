/*
 * Checks how the app turns Play Billing answers into a plan catalogue, a premium flag and stored
 * subscription details. TestPlay is a BillingClient that answers at once from lists the test gives
 * it, and it records acknowledgments and launched flows. repositoryWith puts it into the
 * Koin-built SubscriptionRepository after the real client's first answer, then connects.
 * ProductDetails and Purchase values are built from JSON strings. Premium is reset before and
 * after every test, and ProfilePhotoViewModel's status check is what turns purchases into stored
 * expiry, type and premium state.
 */
package ixvelio.app.remove.screen.premium

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import billing.BillingPlan
import billing.PremiumPlan
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import kotlinx.coroutines.flow.first
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import premium.PremiumPrefs
import premium.PremiumStatusAction
import testing.BackendRule
import testing.io
import testing.waitFor
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Play Billing as a test sets it up: its products and purchases; it records what it is asked. */
private class TestPlay(val products: List<ProductDetails>, @Volatile var purchases: List<Purchase>) : BillingClient() {
    /**
     * Purchase tokens passed to acknowledgePurchase, appended under a lock on the list itself.
     */
    val acknowledged = mutableListOf<String>()
    /**
     * Every answered call reports this OK result.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    /**
     * False until startConnection runs; isReady and getConnectionState both read it.
     */
    @Volatile private var connected = false
    override fun isReady() = connected
    override fun getConnectionState() = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        // The setup callback fires synchronously, so the client is ready as soon as
        // startConnection returns.
        listener.onBillingSetupFinished(ok)
    }
    override fun endConnection() = Unit
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
        listener.onProductDetailsResponse(ok, products.filter { it.productType == params.zzb() })
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(ok, purchases.filter { (it.products[0] == "premium_lifetime") == (params.zza() == "inapp") })
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        synchronized(acknowledged) { acknowledged += params.purchaseToken }
        listener.onAcknowledgePurchaseResponse(ok)
    }
    /**
     * Product id of the last billing flow; the plans screen test waits for it to be set.
     */
    @Volatile var launched: String? = null
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // single() fails unless the flow carries exactly one product.
        launched = (params.zzh().single() as BillingFlowParams.ProductDetailsParams).zza().productId
        return ok
    }
    /**
     * Calls the tests never expect throw, so reaching any of them fails the test.
     */
    override fun isFeatureSupported(feature: String) = throw UnsupportedOperationException()
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener) = throw UnsupportedOperationException()
    override fun showExternalOfferInformationDialog(a: Activity, l: com.android.billingclient.api.ExternalOfferInformationDialogListener) = throw UnsupportedOperationException()
    override fun showInAppMessages(a: Activity, p: com.android.billingclient.api.InAppMessageParams, l: com.android.billingclient.api.InAppMessageResponseListener) = throw UnsupportedOperationException()
    override fun consumeAsync(p: com.android.billingclient.api.ConsumeParams, l: com.android.billingclient.api.ConsumeResponseListener) = throw UnsupportedOperationException()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener) = throw UnsupportedOperationException()
    override fun createExternalOfferReportingDetailsAsync(l: com.android.billingclient.api.ExternalOfferReportingDetailsListener) = throw UnsupportedOperationException()
    override fun getBillingConfigAsync(p: com.android.billingclient.api.GetBillingConfigParams, l: com.android.billingclient.api.BillingConfigResponseListener) = throw UnsupportedOperationException()
    override fun isAlternativeBillingOnlyAvailableAsync(l: com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener) = throw UnsupportedOperationException()
    override fun isExternalOfferAvailableAsync(l: com.android.billingclient.api.ExternalOfferAvailabilityListener) = throw UnsupportedOperationException()
    override fun queryPurchaseHistoryAsync(p: com.android.billingclient.api.QueryPurchaseHistoryParams, l: com.android.billingclient.api.PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
    override fun queryPurchaseHistoryAsync(t: String, l: com.android.billingclient.api.PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
    override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = throw UnsupportedOperationException()
    override fun querySkuDetailsAsync(p: com.android.billingclient.api.SkuDetailsParams, l: com.android.billingclient.api.SkuDetailsResponseListener) = throw UnsupportedOperationException()
}

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @get:Rule
    val backend = BackendRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val prefs get() = app.getSharedPreferences("snap_edit", 0)

    /** Not premium at the start; at the end, premium writes still waiting for the main looper finish first. */
    @Before
    @After
    fun notPremium() = io { PremiumPrefs.store(false) }

    /**
     * Builds ProductDetails from JSON through its non-public String constructor. Subscriptions get
     * the given offers; any other type gets a fixed one-time price.
     */
    private fun product(id: String, type: String, vararg offers: String) = ProductDetails::class.java
        .getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        .newInstance("""{"productId":"$id","type":"$type","title":"$id","name":"$id","description":"",""" +
            if (type == "subs") """"subscriptionOfferDetails":[${offers.joinToString(",")}]}"""
            else """"oneTimePurchaseOfferDetails":{"priceAmountMicros":49990000,"priceCurrencyCode":"USD","formattedPrice":"$49.99"}}""")

    /** An offer: each phase as billing period to price in dollars; an offer id unless it is the base plan. */
    private fun offer(offerId: String?, vararg phases: Pair<String, Int>) =
        """{"basePlanId":"b",${offerId?.let { "\"offerId\":\"$it\"," } ?: ""}"offerIdToken":"t","offerTags":[],"pricingPhases":[""" +
            phases.joinToString(",") { (period, dollars) ->
                """{"priceAmountMicros":${dollars * 1_000_000L},"priceCurrencyCode":"USD","formattedPrice":"$$dollars","billingPeriod":"$period","recurrenceMode":1,"billingCycleCount":0}"""
            } + "]}"

    /**
     * One base offer at $3 a week.
     */
    private val weekly get() = product("premium_weekly", "subs", offer(null, "P1W" to 3))
    /**
     * A $30 yearly base plan, plus an intro offer of $12 for the first year and then $30.
     */
    private val yearly get() = product("premium_yearly", "subs", offer(null, "P1Y" to 30), offer("intro", "P1Y" to 12, "P1Y" to 30))

    /**
     * The skus argument is pasted in as the inside of the JSON product list, and the order id is
     * GPA. followed by the token.
     */
    private fun purchase(skus: String, time: Long, token: String) = Purchase(
        """{"orderId":"GPA.$token","packageName":"ixvelio.app.remove","productIds":[$skus],"purchaseTime":$time,""" +
            """"purchaseState":0,"purchaseToken":"$token","acknowledged":false}""", "sig")

    /** The Koin-built repository, once the real client has answered, handed [play] by the test and connected. */
    private fun repositoryWith(play: TestPlay) = koin.get<SubscriptionRepository>().apply {
        io { billingPlans.first() }
        billingClient = play
        connect()
    }

    @Test
    fun withoutThePlayStoreTheCatalogueIsEmptyAndNobodyIsPremium() {
        val repository = koin.get<SubscriptionRepository>()
        // With no store available, the first catalogue is empty and the client the repository made
        // is not ready.
        assertEquals(emptyList<BillingPlan>(), io { repository.billingPlans.first() })
        assertFalse(repository.billingClient!!.isReady)
        koin.get<ProfilePhotoViewModel>().checkSubscriptionStatus()
        // The condition never holds, so this only gives the status check a second to run before
        // premium is read.
        waitFor(1000) { false }
        assertFalse(io { PremiumStatusAction.isPremium() })
    }

    @Test
    fun catalogueFollowsTheConfiguredOrderAndAPurchasePairsWithThePlanOfItsFirstSku() {
        val now = System.currentTimeMillis()
        // Products arrive yearly first, and the purchase lists yearly before weekly.
        val play = TestPlay(listOf(yearly, weekly), listOf(purchase("\"premium_yearly\",\"premium_weekly\"", now, "y1")))
        val repository = repositoryWith(play)
        val plans = io { repository.billingPlans.first { it.isNotEmpty() } }
        // The catalogue comes out weekly then yearly, whatever order the store returns the
        // products in.
        assertEquals(listOf("premium_weekly", "premium_yearly"), plans.map { it.sku })
        // Yearly's 60 matches its $12 intro offer against the $30 base price: 1 − 12/30 = 0.6.
        assertEquals(listOf(0, 60), plans.map { it.discountPercent })
        assertEquals(60, io { repository.discountPercent() })

        koin.get<ProfilePhotoViewModel>().checkSubscriptionStatus()
        // The purchase is typed by its first sku, yearly, not by the weekly one after it.
        waitFor { prefs.getString("SUBSCRIPTION_TYPE", "") == "yearly" && io { PremiumStatusAction.isPremium() } }
        // Expiry is the purchase time plus one calendar year.
        val expiry = Calendar.getInstance().apply { timeInMillis = now; add(Calendar.YEAR, 1) }.timeInMillis
        assertEquals(expiry, prefs.getLong("SUBSCRIPTION_EXPIRED_AT", 0))
        assertTrue(io { PremiumStatusAction.isPremium() })
    }

    @Test
    fun weeklyPurchaseIsAcknowledgedReportedAndPremiumForAWeekThenRechecked() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1d2c3b4e5f6071")
        // Bought five days ago, so two days of the week remain.
        val bought = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5)
        val play = TestPlay(listOf(weekly, yearly), listOf(purchase("\"premium_weekly\"", bought, "w1")))
        repositoryWith(play)
        val viewModel = koin.get<ProfilePhotoViewModel>()
        viewModel.checkSubscriptionStatus()
        waitFor { backend.server.transactions().isNotEmpty() && io { PremiumStatusAction.isPremium() } }

        assertTrue(io { PremiumStatusAction.isPremium() })
        // Seven days from the purchase time.
        assertEquals(bought + TimeUnit.DAYS.toMillis(7), prefs.getLong("SUBSCRIPTION_EXPIRED_AT", 0))
        assertEquals("weekly", prefs.getString("SUBSCRIPTION_TYPE", null))
        assertFalse(prefs.getBoolean("IS_LIFETIME", true))
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium_weekly&package=ixvelio.app.remove",
            prefs.getString("SUBSCRIPTION_MANAGEMENT_URL", null))
        // The purchase is acknowledged once, and the backend gets a single transaction under its
        // order id.
        assertEquals(listOf("w1"), play.acknowledged)
        assertEquals("GPA.w1", backend.server.transactions().single()["sub_id"])

        // The week runs out and Play no longer lists the purchase: the re-check at expiry ends premium.
        play.purchases = emptyList()
        // Two days and a minute covers the two days left plus a margin, so the re-check scheduled
        // for expiry runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(2).plusMinutes(1))
        waitFor { !io { PremiumStatusAction.isPremium() } }
        assertFalse(io { PremiumStatusAction.isPremium() })
        // The re-check sends no second transaction.
        assertEquals(1, backend.server.transactions().size)
    }

    @Test
    fun expiryAddsEachDurationByCalendarRules() {
        val viewModel = koin.get<ProfilePhotoViewModel>()
        // A month's 31st at exactly 10:00, in a year whose next month has 29 days, so month
        // arithmetic has to clamp.
        val jan31 = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 31, 10, 0, 0); set(Calendar.MILLISECOND, 0) }
        fun expiry(duration: String): Calendar {
            // Each call saves a purchase made at that time with the given duration and reads back
            // the stored expiry.
            viewModel.saveSubscriptionDetail(purchase("\"p\"", jan31.timeInMillis, "e") to BillingPlan("p", duration = duration))
            return Calendar.getInstance().apply { timeInMillis = prefs.getLong("SUBSCRIPTION_EXPIRED_AT", 0) }
        }
        fun day(c: Calendar) = listOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        // One month clamps to the next month's last day, the 29th, and a year keeps the day. Two
        // weeks add 14 days, an unparsable duration falls back to one week, and three hours gives
        // 13:00.
        assertEquals(listOf(2024, 2, 29), day(expiry("P1M")))
        assertEquals(listOf(2025, 1, 31), day(expiry("P1Y")))
        assertEquals(listOf(2024, 2, 14), day(expiry("P2W")))
        assertEquals(listOf(2024, 2, 7), day(expiry("not a period")))
        assertEquals(13, expiry("PT3H").get(Calendar.HOUR_OF_DAY))
    }

    @Test
    fun plansScreenShowsTheEmptyCatalogueAndItsActionsAnswerUnpaid() {
        // No TestPlay is installed, so the screen shows the empty catalogue: the empty text, no
        // spinner, and subscribe disabled.
        val controller = Robolectric.buildActivity(PremiumPlanActivity::class.java,
            PremiumPlanActivity.createIntent("test", false, app)).setup()
        val screen = controller.get()
        waitFor { screen.findViewById<View>(R.id.tvEmptyPlans).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.pbPlans).visibility)
        assertFalse(screen.findViewById<View>(R.id.btnSubscribe).isEnabled)

        // Buying and restoring without a ready store both answer with the billing-unavailable
        // toast.
        screen.viewModel.purchase(screen, PremiumPlan("premium_weekly", "subs"))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.premium_plan_billing_unavailable), ShadowToast.getTextOfLatestToast())
        // Cleared so the next wait sees only the restore toast.
        ShadowToast.reset()
        screen.findViewById<View>(R.id.tvRestore).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.premium_plan_billing_unavailable), ShadowToast.getTextOfLatestToast())

        // Manage opens the stored address, else the store's subscriptions page.
        screen.findViewById<View>(R.id.tvManage).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(screen).nextStartedActivity.dataString)
        prefs.edit().putString("SUBSCRIPTION_MANAGEMENT_URL", "https://play.google.com/store/account/subscriptions?sku=s").commit()
        screen.findViewById<View>(R.id.tvManage).performClick()
        val manage = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, manage.action)
        assertEquals("https://play.google.com/store/account/subscriptions?sku=s", manage.dataString)

        // Closing finishes the screen with RESULT_CANCELED.
        screen.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    @Test
    fun plansScreenListsThePlansAndSubscribesToTheChosenOne() {
        // Both subscription products and no purchases, so the screen lists two plans.
        val play = TestPlay(listOf(weekly, yearly), emptyList())
        repositoryWith(play)
        val screen = Robolectric.buildActivity(PremiumPlanActivity::class.java,
            PremiumPlanActivity.createIntent("test", false, app)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvPlans)
        waitFor { list.childCount == 2 }
        // Rows follow the configured order, so the second row is yearly and subscribing launches
        // that product.
        list.getChildAt(1).performClick()
        val subscribe = screen.findViewById<View>(R.id.btnSubscribe)
        assertTrue(subscribe.isEnabled)
        subscribe.performClick()
        waitFor { play.launched != null }
        assertEquals("premium_yearly", play.launched)
    }
}
