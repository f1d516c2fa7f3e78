package premium

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingPlan
import billing.PremiumPlan
import com.android.billingclient.api.BillingResult
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import prefs.dataStore

/** The premium plans screen: the catalogue, purchase, restore, and the premium status. */
class PremiumPlanViewModel(private val subscriptionRepository: SubscriptionRepository) : ViewModel() {

    /** The catalogue in the configured order; null until billing has answered. */
    val billingPlans: StateFlow<List<BillingPlan>?> =
        subscriptionRepository.billingPlans.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether the person is premium, as the subscription check stored it. */
    val isPremium: Flow<Boolean> = PremiumStatusFlow(IxveLioApplication.instance.dataStore.data)

    /** What billing answered to a purchase started here. */
    val billingFlowResults: SharedFlow<BillingResult> = subscriptionRepository.billingFlowResults

    private val _restoreResults = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** After each restore: whether billing answered with the person's purchases. */
    val restoreResults: SharedFlow<Boolean> = _restoreResults.asSharedFlow()

    /** Starts Play's purchase flow for [plan]'s product. */
    fun purchase(activity: Activity, plan: PremiumPlan) {
        subscriptionRepository.launchBillingFlow(activity, plan.productId)
    }

    /**
     * Restores purchases: asks billing for them again, which acknowledges and reports new ones and
     * hands them to the subscription check.
     */
    suspend fun restorePurchases() {
        subscriptionRepository.connect()
        subscriptionRepository.refreshPurchases()
        _restoreResults.emit(subscriptionRepository.billingClient?.isReady == true)
    }
}
