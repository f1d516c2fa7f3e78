/*
 * Shared ViewModel base that turns a picked image URI into a scaled cache file for each editing
 * feature and keeps subscription state up to date. Each image handler runs on the IO dispatcher
 * and announces ProcessingPickImage. It picks a target dimension from remote config and premium
 * status, then passes the URI to bitmapHandler. It ends with a feature-specific done event, or
 * ProcessPickFailed if an exception escapes. Subscription tracking pairs completed purchases with
 * billing plans and stores premium and analytics values for the first pair. It saves a computed
 * expiry time to shared preferences and schedules a recheck for that moment. Discount percent and
 * API error states are exposed through a state flow and a second channel.
 */
package base

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingPlan
import com.android.billingclient.api.Purchase
import config.ConfigSource
import event.ProcessEvent
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.network.ApiService
import org.joda.time.Period
import premium.PremiumPrefs
import premium.PremiumStatusAction
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.EditorConfig
import ixvelio.app.remove.data.RestyleConfig
import ixvelio.app.remove.repository.SubscriptionRepository
import state.EditorState2
import state.ErrorState
import state.ErrorType
import state.UiState
import analytics.AnalyticsProvider
import app.remove.coroutines.BitmapHandler
import app.remove.coroutines.RemoteConfig

/**
 * Subclasses reach the same channels and flows, can write editor state through _stateFlow, and may
 * override saveSubscriptionDetails to change how purchase pairs are handled.
 */
open class BaseViewModel(
    context: Context,
    val call: ApiService,
    open val bitmapHandler: BitmapHandler,
    open val subscriptionRepository: SubscriptionRepository
) : ViewModel() {
    /**
     * A Channel created with no capacity is a rendezvous channel, so each send suspends until a
     * collector of processEventsFlow takes the event. receiveAsFlow hands each event to one
     * collector only, and events sent earlier are not replayed to later collectors.
     */
    private val _processEvents = Channel<ProcessEvent>()
    val processEventsFlow = _processEvents.receiveAsFlow()

    val context = context
    /**
     * Starts as Idle; outside code sees only the read-only view below, while subclasses update the
     * mutable one.
     */
    protected val _stateFlow = MutableStateFlow<EditorState2>(EditorState2.Idle)
    val stateFlowCollector = _stateFlow.asStateFlow()

    /**
     * Carries the ErrorState values built by handleApiError, with the same one-collector,
     * suspend-until-received delivery as the process events channel.
     */
    private val _discountEvents = Channel<ErrorState>()
    val discountFlow = _discountEvents.receiveAsFlow()
    /**
     * Holds 0 until checkDiscount finishes, then whatever the repository returned.
     */
    val discountPercent = MutableStateFlow(0)

    fun checkDiscount() {
        viewModelScope.launch {
            // The repository call runs on IO, and the result is written back in the viewModelScope
            // coroutine.
            val discountPercent = withContext(Dispatchers.IO) {
                subscriptionRepository.discountPercent()
            }
            this@BaseViewModel.discountPercent.update { discountPercent }
        }
    }

    fun checkSubscriptionStatus() {
        viewModelScope.launch {
            // combine emits nothing until both flows have emitted once, then recomputes the pairs
            // whenever either flow emits a new list.
            combine(
                subscriptionRepository.purchases,
                subscriptionRepository.billingPlans
            ) { purchases: List<Purchase>, billingPlans: List<BillingPlan> ->
                // Pair every completed purchase with the billing plan of its first SKU
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.map {
                    // The plan is null when no plan's sku equals the purchase's first SKU, or when
                    // the purchase has no SKUs at all.
                    it to billingPlans.firstOrNull { billingPlan -> billingPlan.sku == it.skus.firstOrNull() }
                }
            }.collect {
                // collect keeps running as long as the flows stay active, so this coroutine lives
                // until viewModelScope is cancelled.
                saveSubscriptionDetails(it)
            }
        }

        // launch returns immediately, so the discount check starts without waiting for any
        // purchase emission.
        checkDiscount()
    }

    /**
     * Handle API Error
     */
    suspend fun handleApiError(status: Int, uiState: UiState?) {
        // Status 1500 maps to SERVER_OUTAGE, 1600 to NETWORK, and anything else (for example 404)
        // to API. The send suspends the caller until a collector of discountFlow receives it.
        _discountEvents.send(
            ErrorState.Error(
                when (status) {
                    1500 -> ErrorType.SERVER_OUTAGE
                    1600 -> ErrorType.NETWORK
                    else -> ErrorType.API
                }, null, uiState
            )
        )
    }


    /**
     * Anime
     */
    fun handleImageForAnime(uri: Uri) {
        // Every handleImageFor method follows this shape: a start event, then a feature event on
        // success or ProcessPickFailed if anything in the try block throws.
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                Logger.tag("LogService")
                Logger.debug("Processing gallery bitmap with presets ${RemoteConfig.presets()} started")
                // The configured value is truncated to an Int, and anything not above 0 falls back
                // to 1280. For example, 1080.7 gives 1080, while 0.0 gives 1280.
                val resizeSize = RemoteConfig.animeConfig().maxDimension.toInt().takeIf { it > 0 } ?: 1280

                val target = bitmapHandler.cacheFile()
                // A false result is only reported to the logger; the done event below is still
                // sent.
                if (!bitmapHandler.initAnime(uri, resizeSize, target)) {
                    Logger.report(Throwable("Cannot init process bitmap for Anime with uri: ${uri.path}"))
                }

                _processEvents.send(ProcessEvent.ProcessPickAnimeDone)
            } catch (e: Exception) {
                _processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    /**
     * Remove Object
     */
    fun handleImageForRemoveObject(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                Logger.tag("LogService")
                Logger.debug("Processing gallery bitmap with presets ${RemoteConfig.presets()} started")

                // A JPEG copy is written to the temp path with Int.MAX_VALUE as the size argument,
                // before the separately scaled copy is written to the cache file.
                val source = File(bitmapHandler.tempPath())
                bitmapHandler.save(
                    uri, Int.MAX_VALUE, source,
                    Bitmap.CompressFormat.JPEG, false
                )


                val resizeSize = RemoteConfig.objectRemovalSize()
                val target = bitmapHandler.cacheFile()
                if (!bitmapHandler.process(uri, resizeSize, target)) {
                    Logger.report(Throwable("Cannot init process bitmap for remove object with uri: ${uri.path}"))
                }

                _processEvents.send(ProcessEvent.ProcessPickObjectRemovalDone)
            } catch (e: Exception) {
                _processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    /**
     * Editor
     */
    fun handleImageForEditor(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                // The editor dimension comes from the JSON held under LOCAL_EDITOR; when fromJson
                // yields null, EditorConfig.Default supplies it.
                val editorConfig = RemoteConfig.fromJson(
                    EditorConfig::class.java,
                    ConfigSource.instance().getString("LOCAL_EDITOR")
                ) ?: EditorConfig.Default
                val resizeSize = editorConfig.maxBitmapDimension
                val target = bitmapHandler.cacheFile()
                // The boolean result is not consulted here, so ProcessPickEditor follows either
                // way.
                bitmapHandler.process(uri, resizeSize, target)
                _processEvents.send(ProcessEvent.ProcessPickEditor)
            } catch (e: Exception) {
                _processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    /**
     * Sky Wizard
     */

    fun handleImageForSkyWizard(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                // Premium users get the premium dimension from the sky config, and everyone else
                // gets the free one.
                val resizeSize = when {
                    PremiumStatusAction.isPremium() -> RemoteConfig.skyConfig().premiumDimension
                    else -> RemoteConfig.skyConfig().freeDimension
                }

                val target = bitmapHandler.cacheFile()
                if (!bitmapHandler.process(uri, resizeSize, target)) {
                    Logger.report(Throwable("Cannot init process bitmap for Sky with uri: ${uri.path}"))
                }

                // A second copy is written under a fixed name in the temp dir. A null
                // maskDimension makes it the same size as the main copy, for example 2048 when
                // resizeSize is 2048.
                val maskSize = RemoteConfig.skyConfig().maskDimension ?: resizeSize
                bitmapHandler.process(uri, maskSize, File(bitmapHandler.tempDir() + "be_input_image_temp.jpg"))
                _processEvents.send(ProcessEvent.ProcessPickSkyWizardDone)
            } catch (e: Exception) {
                _processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    /**
     * Remove Background
     */
    fun handleImageForRemoveBackground(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                // Same premium/free split as the sky handler, read from the remove-background
                // config.
                val resizeSize = when {
                    PremiumStatusAction.isPremium() -> RemoteConfig.removeBackgroundConfig().premiumDimension
                    else -> RemoteConfig.removeBackgroundConfig().freeDimension
                }

                val target = bitmapHandler.cacheFile()
                if (!bitmapHandler.process(uri, resizeSize, target)) {
                    Logger.report(Throwable("Cannot init process bitmap for RemoveBg with uri: ${uri.path}"))
                }
                _processEvents.send(ProcessEvent.ProcessPickRemoveBackgroundDone)
            } catch (e: Exception) {
                _processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    /**
     * Restoration
     */
    fun handleImageForRestoration(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                // Same premium/free split, read from the restoration config.
                val resizeSize = when {
                    PremiumStatusAction.isPremium() -> RemoteConfig.restorationConfig().premiumDimension
                    else -> RemoteConfig.restorationConfig().freeDimension
                }

                val target = bitmapHandler.cacheFile()
                if (!bitmapHandler.process(uri, resizeSize, target)) {
                    Logger.report(Throwable("Cannot init process bitmap for Restore with uri: ${uri.path}"))
                }
                _processEvents.send(ProcessEvent.ProcessPickRestorationDone)
            } catch (e: Exception) {
                _processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    /**
     * Enhance
     */
    fun handleImageForEnhance(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                // Both config values may be null; the upload size then defaults to 1200 and the
                // maximum supported size to 3000.
                val uploadSize = when {
                    PremiumStatusAction.isPremium() -> RemoteConfig.enhanceConfig().premiumUploadImageSize
                    else -> RemoteConfig.enhanceConfig().standardUploadImageSize
                } ?: 1200

                val maxSize = when {
                    PremiumStatusAction.isPremium() -> RemoteConfig.enhanceConfig().premiumMaxSupportedImageSize
                    else -> RemoteConfig.enhanceConfig().standardMaxSupportedImageSize
                } ?: 3000

                // When the size cannot be read, the pick fails.
                val size = bitmapHandler.imageSize(uri) ?: run {
                    _processEvents.send(ProcessEvent.ProcessPickFailed)
                    return@launch
                }
                // The longer side decides the size, so a 4000x3000 image gives 4000.
                val imageMaxSize = size.first.coerceAtLeast(size.second)

                // With the defaults, a longer side of 4000 exceeds 3000 and gives 3000. A longer
                // side of 2000 is capped by the upload size to 1200. A longer side of 800 stays
                // 800.
                val targetSize = when {
                    imageMaxSize > maxSize -> maxSize
                    else -> imageMaxSize.coerceAtMost(uploadSize)
                }

                val target = bitmapHandler.cacheFile()
                if (!bitmapHandler.process(uri, targetSize, target)) {
                    Logger.report(Throwable("Cannot init process bitmap for enhance with uri: ${uri.path}"))
                }

                _processEvents.send(ProcessEvent.ProcessPickEnhanceDone)
            } catch (e: Exception) {
                Logger.tag("LogService")
                Logger.error(e, "Unable to pick photo")
                _processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    /**
     * Restyle
     */
    fun handleImageForRestyle(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                Logger.tag("LogService")
                Logger.debug("Processing gallery bitmap with presets ${RemoteConfig.presets()} started")

                // RESTYLE_IMAGE_CONFIG is parsed in whichever branch runs. A parse result of null,
                // or a null dimension, falls through to objectRemovalSize.
                val size = when {
                    PremiumStatusAction.isPremium() -> RemoteConfig.fromJson(
                        RestyleConfig::class.java,
                        ConfigSource.instance().getString("RESTYLE_IMAGE_CONFIG")
                    )?.premiumDimension

                    else -> RemoteConfig.fromJson(
                        RestyleConfig::class.java,
                        ConfigSource.instance().getString("RESTYLE_IMAGE_CONFIG")
                    )?.freeDimension
                } ?: RemoteConfig.objectRemovalSize()

                val target = bitmapHandler.cacheFile()
                if (!bitmapHandler.process(uri, size, target)) {
                    Logger.report(Throwable("Cannot init process bitmap for restyle with uri: ${uri.path}"))
                }

                _processEvents.send(ProcessEvent.ProcessPickRestyleDone)
            } catch (e: Exception) {
                _processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    /**
     * Set Profile Photo
     */
    fun handleImageForProfilePhoto(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                val target = bitmapHandler.cacheFile()
                // The profile photo uses a fixed dimension, with no remote config or premium
                // check.
                bitmapHandler.process(uri, 5500, target)
                _processEvents.send(ProcessEvent.ProcessPickProfilePhoto)
            } catch (e: Exception) {
                _processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }


    /**
     * Pick Image Cancelled
     */
    fun handlePickImageCancelled() {
        // The send runs on IO so the caller never blocks waiting for a collector.
        viewModelScope.launch(Dispatchers.IO) {
            _processEvents.send(ProcessEvent.ProcessPickCancelled)
        }
    }

    /**
     * Only the first pair is used; an empty list yields null, which saveSubscriptionDetail treats
     * as non-premium.
     */
    open fun saveSubscriptionDetails(
        purchaseToBillingPlans: List<Pair<Purchase, BillingPlan?>>
    ) {
        purchaseToBillingPlans.firstOrNull().also {
            saveSubscriptionDetail(it)
        }
    }

    /**
     * With a null pair, the user is stored as non-premium, IS_LIFETIME is false, the type and URL
     * parts are empty strings, and no expiry is computed.
     */
    fun saveSubscriptionDetail(purchaseToBillingPlan: Pair<Purchase, BillingPlan?>?) {
        viewModelScope.launch {
            val premium = purchaseToBillingPlan != null

            // Storing first matters, because the analytics property below reads premium status
            // back through PremiumStatusAction.
            PremiumPrefs.store(premium)

            val analytics = AnalyticsProvider.get()
            analytics.setUserProperty("is_premium", PremiumStatusAction.isPremium().toString())

            Logger.tag("LogService")
            Logger.debug("Premium Plan status activated? :${purchaseToBillingPlan != null}")
        }

        // Only an explicit true from the plan counts as lifetime; a missing plan or a null flag
        // gives false.
        val isLifetime = purchaseToBillingPlan?.second?.isLifetime == true
        Analytics.setBoolean("IS_LIFETIME", isLifetime, Analytics.defaultStore())

        Analytics.setString(
            Analytics.defaultStore(),
            "SUBSCRIPTION_TYPE",
            purchaseToBillingPlan?.second?.type ?: ""
        )

        val packageName = purchaseToBillingPlan?.first?.packageName ?: ""
        val sku = purchaseToBillingPlan?.first?.skus?.firstOrNull() ?: ""
        // The management URL is filled with the first SKU and the package name, each replaced by
        // an empty string when absent.
        val url = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s".format(
            sku, packageName
        )
        Analytics.setString(Analytics.defaultStore(), "SUBSCRIPTION_MANAGEMENT_URL", url)

        val purchaseTime = purchaseToBillingPlan?.first?.purchaseTime
        // An expiry is computed only when both a purchase time and a plan duration exist.
        purchaseTime?.also {
            val purchaseDate = Date(it)

            purchaseToBillingPlan?.second?.duration?.also { d ->
                val period = try {
                    // Period.parse reads an ISO-8601 period such as P1M or P1W. An unparsable
                    // string is logged and treated as seven days.
                    Period.parse(d)
                } catch (e: Exception) {
                    Logger.tag("LogService")
                    Logger.error(e, "Unable to parse duration $d")
                    Period.days(7)
                }
                val calendar = Calendar.getInstance()
                calendar.time = purchaseDate
                // Fields are added largest first on a lenient Calendar, which clamps the day of
                // month. For example, a purchase on 31 January with P1M lands on the last day of
                // February.
                calendar.add(Calendar.YEAR, period.years)
                calendar.add(Calendar.MONTH, period.months)
                calendar.add(Calendar.WEEK_OF_YEAR, period.weeks)
                calendar.add(Calendar.DAY_OF_MONTH, period.days)
                calendar.add(Calendar.HOUR, period.hours)
                calendar.add(Calendar.MINUTE, period.minutes)

                // Epoch milliseconds of the expiry, written to the shared preferences below and
                // used for the delay.
                val expiryInMillis = calendar.timeInMillis

                // Save expiry time to preferences
                ixvelio.app.remove.IxveLioApplication.instance()
                    .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("SUBSCRIPTION_EXPIRED_AT", expiryInMillis)
                    .apply()

                // Schedule subscription expiry refresh
                val delayMillis = calendar.timeInMillis - System.currentTimeMillis()
                // Only a future expiry is scheduled; an expiry already past leaves nothing
                // pending.
                if (delayMillis > 0) {
                    viewModelScope.launch {
                        launch {
                            // The delay belongs to viewModelScope, so clearing the ViewModel
                            // cancels the pending recheck before checkSubscriptionStatus runs.
                            delay(delayMillis)
                            checkSubscriptionStatus()
                        }
                    }
                }
            }
        }
    }
}
