package plans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import billing.BillingPlan
import billing.PremiumPlan
import ixvelio.app.remove.R

/** The plans of the catalogue, one row each; a tap selects the plan that Subscribe buys. */
class PlanAdapter : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    private var plans: List<BillingPlan> = emptyList()

    /** The plan of the selected row, or null when nothing is selected. */
    @JvmField
    var selectedPlan: PremiumPlan? = null

    /** Called after the selection changed. */
    var onSelectionChanged: (() -> Unit)? = null

    fun submitList(list: List<BillingPlan>) {
        plans = list
        // The first plan is selected until the person picks another one that is still offered.
        if (selectedPlan == null || list.none { planOf(it) == selectedPlan }) {
            selectedPlan = list.firstOrNull()?.let { planOf(it) }
        }
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }

    override fun getItemCount(): Int = plans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder =
        PlanViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_premium_plan, parent, false)
        )

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val billingPlan = plans[position]
        val plan = planOf(billingPlan)
        holder.title.text = billingPlan.title ?: billingPlan.type ?: billingPlan.sku
        holder.price.text = billingPlan.price.orEmpty()
        holder.itemView.isSelected = plan == selectedPlan
        holder.itemView.setOnClickListener {
            selectedPlan = plan
            notifyDataSetChanged()
            onSelectionChanged?.invoke()
        }
    }

    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.tvPlanTitle)
        val price: TextView = view.findViewById<TextView>(R.id.tvPlanPrice)
    }

    companion object {
        /** The configured plan of a catalogue entry (its product, when remote config lists none). */
        @JvmStatic
        fun planOf(billingPlan: BillingPlan): PremiumPlan =
            billingPlan.plan ?: PremiumPlan(productId = billingPlan.sku)
    }
}
