/*
 * Lists billing plans and enables Subscribe only while a plan is selected; the other buttons hand
 * clicks to listener objects given this activity or the popup fragment. Four collectors run only
 * while the screen is started. They follow the view model's plans, premium status, purchase-flow
 * results and restore results, and turn them into the list, the status text, the activity result
 * and toasts. Close and Back both go through close(), which can first put the offer fragment into
 * popupContainer. A fragment lifecycle callback wires that fragment's buttons whenever its view is
 * created.
 */
package ixvelio.app.remove.screen.premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ActionClickListener
import app.dialogs.RevertClickListener
import app.dialogs.SaveClickListener
import app.dialogs.SecondaryClickListener
import app.dialogs.ToolbarClickListener
import billing.BillingPlan
import com.android.billingclient.api.BillingClient
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import plans.PlanAdapter
import premium.PremiumPlanViewModel
import premiumplan.PremiumPlanFragment

/**
 * The premium plans screen: the catalogue of plans to pick from, Subscribe, Restore purchase,
 * Manage subscription and Close. Opened with [createIntent]; it answers RESULT_OK to its caller's
 * launcher once the person is premium, else RESULT_CANCELED.
 */
class PremiumPlanActivity : AppCompatActivity() {

    val viewModel: PremiumPlanViewModel by viewModel()

    @JvmField
    val adapter = PlanAdapter()

    private var enablePopup = false
    private var popupShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_plan)
        enablePopup = intent?.getBooleanExtra(EXTRA_ENABLE_POPUP, false) ?: false
        // This is the default answer, so leaving before premium is seen reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)

        val rvPlans = findViewById<RecyclerView>(R.id.rvPlans)
        rvPlans.layoutManager = LinearLayoutManager(this)
        rvPlans.adapter = adapter
        val subscribe = findViewById<View>(R.id.btnSubscribe)
        // The adapter calls this on every selection change, and Subscribe follows whether a plan
        // is now selected.
        adapter.onSelectionChanged = { subscribe.isEnabled = adapter.selectedPlan != null }
        // No plan is selected at first, so Subscribe starts disabled.
        subscribe.isEnabled = false

        subscribe.setOnClickListener(ActionClickListener(this, 5))
        findViewById<View>(R.id.tvRestore).setOnClickListener(ToolbarClickListener(this, 3))
        findViewById<View>(R.id.tvManage).setOnClickListener(SecondaryClickListener(this, 7))
        findViewById<View>(R.id.btnClose).setOnClickListener { close() }
        // Back is routed through close(), so it gets the same one-time offer popup as the close
        // button.
        onBackPressedDispatcher.addCallback(this) { close() }

        // The offer popup's own buttons: Subscribe buys its plan, Back leaves the screen.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The callback runs for each view creation, so a popup view that is created again gets
            // its buttons wired again. The false flag limits it to fragments of this manager, not
            // nested ones.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is PremiumPlanFragment) {
                    v.findViewById<View>(R.id.btnPopupSubscribe).setOnClickListener(RevertClickListener(f, 6))
                    v.findViewById<View>(R.id.btnPopupBack).setOnClickListener(SaveClickListener(f, 6))
                }
            }
        }, false)

        lifecycleScope.launch {
            // The collectors are cancelled when the screen stops and started again when it starts,
            // each getting the current value again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.billingPlans.collect { showPlans(it) } }
                launch {
                    viewModel.isPremium.collect { premium ->
                        findViewById<TextView>(R.id.tvPremiumStatus).setText(
                            if (premium) R.string.premium_plan_status_premium else R.string.premium_plan_status_free
                        )
                        // Nothing sets the result back to RESULT_CANCELED, so once premium has
                        // been seen, the caller gets RESULT_OK even if a later value is false.
                        if (premium) setResult(Activity.RESULT_OK)
                    }
                }
                launch {
                    viewModel.billingFlowResults.collect { result ->
                        when (result.responseCode) {
                            // A completed or user-cancelled flow shows no toast; every other code
                            // falls to the generic message.
                            BillingClient.BillingResponseCode.OK,
                            BillingClient.BillingResponseCode.USER_CANCELED -> Unit
                            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                                toast(R.string.premium_plan_already_owned)
                            else -> toast(R.string.premium_plan_billing_unavailable)
                        }
                    }
                }
                launch {
                    viewModel.restoreResults.collect { answered ->
                        toast(if (answered) R.string.premium_plan_restored else R.string.premium_plan_billing_unavailable)
                    }
                }
            }
        }
    }

    private fun showPlans(plans: List<BillingPlan>?) {
        // A null list becomes empty, so the list is cleared while billing has not answered.
        adapter.submitList(plans.orEmpty())
        // Until billing answers, the list waits; an empty answer shows the empty state.
        findViewById<View>(R.id.pbPlans).visibility = if (plans == null) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tvEmptyPlans).visibility =
            if (plans != null && plans.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Leaves the screen; opened with `enable_popup`, it first shows the offer popup once. */
    private fun close() {
        // The offer comes from the loaded plans; while plans are null, or no offer is found among
        // them, close() just finishes.
        val offer = viewModel.billingPlans.value?.let { PremiumPlanFragment.offerOf(it) }
        // popupShown limits the popup to one showing: the first close shows it and the next one
        // finishes.
        if (enablePopup && !popupShown && offer != null) {
            popupShown = true
            findViewById<View>(R.id.popupContainer).visibility = View.VISIBLE
            supportFragmentManager.beginTransaction()
                .replace(R.id.popupContainer, PremiumPlanFragment.newInstance(offer))
                .commit()
        } else {
            finish()
        }
    }

    private fun toast(message: Int) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    companion object {
        const val SCREEN_ID: Int = 0
        const val EXTRA_SOURCE = "source"
        // Read in onCreate; when the extra is absent, no popup is shown.
        const val EXTRA_ENABLE_POPUP = "enable_popup"

        /** The plans screen, opened from [source] (for analytics), with or without its offer popup. */
        @JvmStatic
        fun createIntent(source: String, enablePopup: Boolean, context: Context): Intent =
            Intent(context, PremiumPlanActivity::class.java)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_ENABLE_POPUP, enablePopup)
    }
}
