package premiumplan

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import billing.BillingPlan
import billing.PremiumPlan
import ixvelio.app.remove.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import plans.PlanAdapter
import premium.PremiumPlanViewModel

/**
 * The offer the plans screen shows once when the person leaves it (when opened with
 * `enable_popup`): one plan of the catalogue with Subscribe and Back. Its host registers the
 * Subscribe and Back handlers on [R.id.btnPopupSubscribe] and [R.id.btnPopupBack].
 */
class PremiumPlanFragment : Fragment(R.layout.fragment_premium_plan) {

    /** The plans screen's view model, shared with the activity. */
    @JvmField
    val viewModelLazy: Lazy<PremiumPlanViewModel> = activityViewModel()

    /** The plan Subscribe buys; set before the popup is shown. */
    @JvmField
    var selectedProduct: PremiumPlan? = null

    private var offer: BillingPlan? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val offer = offer ?: viewModelLazy.value.billingPlans.value?.let { offerOf(it) }
        if (offer != null) {
            selectedProduct = PlanAdapter.planOf(offer)
            view.findViewById<TextView>(R.id.tvPopupTitle).text = offer.title ?: offer.type ?: offer.sku
            view.findViewById<TextView>(R.id.tvPopupPrice).text = offer.price.orEmpty()
        }
    }

    /** The activity this popup sits on. */
    fun b0(): FragmentActivity = requireActivity()

    companion object {
        const val DEFAULT_INT: Int = 0

        /** The plan the popup offers: the one with the largest discount, else the first. */
        @JvmStatic
        fun offerOf(plans: List<BillingPlan>): BillingPlan? =
            plans.maxByOrNull { it.discountPercent }?.takeIf { it.discountPercent > 0 } ?: plans.firstOrNull()

        @JvmStatic
        fun newInstance(offer: BillingPlan): PremiumPlanFragment =
            PremiumPlanFragment().also { it.offer = offer }
    }
}
