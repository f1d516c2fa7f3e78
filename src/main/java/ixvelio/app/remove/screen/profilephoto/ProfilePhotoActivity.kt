/*
 * Shows the server's passport cut-out from the view model on a card whose background colour and
 * proportions follow the colour and size lists from remote config, with the first of each picked
 * at start. runAction() runs an action at once for a premium person and otherwise opens the
 * premium offer dialog with that action as its callback. When the person returns from the plans
 * screen, pendingAction runs if they are now premium. Made photos arrive through the view model's
 * result flow and go to a result handler. The companion exposes three private helpers as static
 * calls taking the activity.
 */
package ixvelio.app.remove.screen.profilephoto

import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.DownloadEnhanceImageFragment
import app.remove.coroutines.RemoteConfig
import base.BaseActivity
import databinding.ProfilePhotoBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.data.ProfilePhotoConfig
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import premium.PremiumStatusAction
import state.UiState
import utils.CoroutineHelper

/**
 * The passport photo maker: the server's cut-out of the picked photo on a chosen colour at a
 * chosen size, saved or shared (premium, or past the premium offer).
 */
class ProfilePhotoActivity : BaseActivity() {

    lateinit var binding: ProfilePhotoBinding

    /**
     * The view model is fetched on first use, not when the activity is constructed.
     */
    override val viewModel: ProfilePhotoViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<ProfilePhotoViewModel>()
    }

    /** What to do once the person comes back premium from the plans screen. */
    @JvmField
    var pendingAction: (() -> Unit)? = null

    /**
     * The launcher is registered as a field initializer, because launchers must be registered
     * before the activity is started.
     */
    @JvmField
    val premiumLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val action = pendingAction
            // The action is cleared before it runs, so a later result cannot run the same action
            // twice.
            pendingAction = null
            lifecycleScope.launch {
                // isPremium suspends, hence the coroutine; if the person is still not premium, the
                // action is dropped.
                if (action != null && PremiumStatusAction.isPremium()) action()
            }
        }

    private val colorController = ProfilePhotoColorEpoxyController()
    private val ratioController = ProfilePhotoRatioEpoxyController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfilePhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val config = RemoteConfig.profilePhotoConfig()

        binding.rvColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvColors.setController(colorController)
        binding.rvRatios.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvRatios.setController(ratioController)
        colorController.colors = config.colors
        // Empty config lists leave the selection null, and currentOptions() then returns null.
        colorController.selectedItem = config.colors.firstOrNull()
        colorController.callbacks = ColorClickHandler(this) as (String) -> Unit
        ratioController.items = config.ratios
        ratioController.selectedItem = config.ratios.firstOrNull()
        ratioController.callbacks = RatioClickHandler(this) as (ProfilePhotoConfig.ProfilePhotoRatio) -> Unit
        // An unparsable first colour leaves the card's colour as it was.
        config.colors.firstOrNull()?.let { color ->
            runCatching { Color.parseColor(color) }.getOrNull()?.let { binding.photoCard.setCardBackgroundColor(it) }
        }
        config.ratios.firstOrNull()?.let { applyRatio(it) }

        val onSave = SaveClickHandler(this)
        val onShare = ShareClickHandler(this)
        binding.btnSave.setOnClickListener(app.dialogs.PrimaryClickListener(onSave, 2))
        binding.btnShare.setOnClickListener(app.dialogs.PrimaryClickListener(onShare, 2))
        binding.ibBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Both collectors run only while the screen is started; filterNotNull skips the flow's
        // null, empty state.
        CoroutineHelper.launchWhenStarted(this) {
            launch { viewModel.photo.collect { binding.photoImage.setImageBitmap(it) } }
            val onResult = ProfilePhotoResultHandler(this@ProfilePhotoActivity)
            viewModel.result.filterNotNull().collect { onResult.invoke(it) }
        }
        // The view model outlives recreation, so a restored screen asks the server again only if
        // no cut-out has arrived yet.
        if (savedInstanceState == null || viewModel.photo.value == null) viewModel.loadPhoto()
    }

    /** The error popup's retry: asks the server for the cut-out again. */
    override fun onStateChanged(state: UiState) {
        // Only the passport request's retry state reloads; other states are ignored here.
        if (state == LoadPassportPhoto) viewModel.loadPhoto()
    }

    /** The options of the photo as chosen, or null while the cut-out has not arrived. */
    private fun currentOptions(): ProfilePhotoViewModel.PhotoOptions? {
        if (viewModel.photo.value == null) return null
        // Both a size and a colour must be selected; with either missing, there are no options.
        val ratio = ratioController.selectedItem ?: return null
        val color = colorController.selectedItem ?: return null
        return ProfilePhotoViewModel.PhotoOptions(ratio, color)
    }

    /** Runs [action] for a premium person; otherwise offers premium first. */
    private fun runAction(action: () -> Unit) {
        lifecycleScope.launch {
            if (PremiumStatusAction.isPremium()) {
                action()
            } else {
                DownloadEnhanceImageFragment().apply {
                    arguments = Bundle().apply { putString("BUNDLE_SERVICE", "passport_maker") }
                    // The dialog receives the action through its callback, so the action can still
                    // run after the offer.
                    callback = ProfilePhotoPremiumCallback(this@ProfilePhotoActivity, action)
                }.show(supportFragmentManager, "DownloadEnhanceImageFragment")
            }
        }
    }

    /** Gives the photo card the proportions of [ratio]. */
    private fun applyRatio(ratio: ProfilePhotoConfig.ProfilePhotoRatio) {
        val set = ConstraintSet()
        set.clone(binding.root)
        // Each side is raised to at least 1, so a 35×45 size gives "35:45" and a zero width gives
        // "1:45" rather than an invalid ratio.
        set.setDimensionRatio(R.id.photoCard, "${ratio.width.coerceAtLeast(1)}:${ratio.height.coerceAtLeast(1)}")
        set.applyTo(binding.root)
    }

    companion object {
        /**
         * Code outside the class uses these static wrappers to call the private members, passing
         * the activity in.
         */
        @JvmStatic
        fun currentOptions(activity: ProfilePhotoActivity): ProfilePhotoViewModel.PhotoOptions? = activity.currentOptions()

        @JvmStatic
        fun runAction(activity: ProfilePhotoActivity, action: () -> Unit) = activity.runAction(action)

        @JvmStatic
        fun applyRatio(activity: ProfilePhotoActivity, ratio: ProfilePhotoConfig.ProfilePhotoRatio) = activity.applyRatio(ratio)
    }
}
