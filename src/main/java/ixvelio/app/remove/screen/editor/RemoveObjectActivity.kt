/*
 * Drives an image-editing screen where the user marks regions on vSnapPad and hands them to
 * RemoveObjectViewModel for removal. Regions are marked by selecting detected objects or by
 * drawing brush and lasso paths. onCreate inflates the binding, attaches a listener object holding
 * this activity to each wired control, and launches a coroutine that observes UI state; view-model
 * events return through onStateChanged. refreshUi recomputes tool and button state from two shared
 * sources, the view model's undo/redo history and the draw view's path lists, so it has to run
 * again after either changes. First-run guidance is gated by boolean preference flags: a two-step
 * overlay tutorial, brush and lasso tooltips, and a removal tooltip.
 */
package ixvelio.app.remove.screen.editor

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.activity.p
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.y_2

import com.google.android.gms.internal.ads.u11
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.remove.editor.EditorClickListener as BackClickListener
import app.remove.editor.RefreshEditorAction as BrushChangeListener
import app.remove.editor.LassoModeAction as BrushModeChangedListener
import app.remove.editor.BrushSizeSliderAction as BrushSizeChangedListener
import editor.EditorLaunchTask
import app.remove.editor.MagicFillClickListener
import app.remove.editor.FeedbackViewBinder as MagicFillFeedbackBinder
import app.remove.editor.MagicFillViewBinder as MagicFillMessageBinder
import app.remove.editor.MaskSelectionToggleAction as MaskSelectToggleListener
import app.remove.editor.MaskCheckboxAction as ObjectSelectListener
import app.remove.editor.OtherTabClickAction as OtherSelectListener
import app.remove.editor.PeopleTabClickAction as PeopleSelectListener
import app.remove.editor.RemoveObjectUiModel
import app.remove.editor.RemoveObjectViewModel
import app.remove.editor.showButton
import app.remove.editor.showFeedback
import app.remove.editor.showMessage
import app.remove.editor.SelectedIdsAction as SelectAllListener
import app.remove.editor.SuggestionBinding
import app.remove.editor.ActivityActionLambda as TutorialCallback
import app.remove.editor.TutorialInflateListener
import editor.UiStateObserver
import app.remove.editor.UndoCloseClickListener as UndoClickListener
import org.koin.androidx.viewmodel.ext.android.getViewModel

import result.ActivityResultCallbacks
import result.ActivityResultHandler

import state.UiState

import preferences.PreferenceHelper

import common.InfoClickListener
import app.dialogs.ToolbarClickListener2 as RedoClickListener
import app.dialogs.RevertClickListener as ReloadClickListener
import app.dialogs.SaveClickListener
import common.TooltipHelper

import base.BaseActivity

import tools.ToolSelectedListener

import app.remove.listeners.TouchDispatcher as PreviewTouchListener
import widget.RemoveClickListener
import app.remove.listeners.VisibilityAnimator as StubAnimation
import app.remove.listeners.LazyViewStubBinding as ViewStubHolder

import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.customview.BottomToolsView

import app.databinding.EditorBinding
import databinding.TutorialOverlayBinding

/**
 * Editor screen where the user selects objects or areas of an image and removes them.
 */
class RemoveObjectActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INT = 0
    }

    val TAG: String = "RemoveObjectActivity"
    /**
     * Resolved through Koin on first access; the synchronized lazy makes every later read return
     * that same instance.
     */
    override val viewModel: RemoveObjectViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<RemoveObjectViewModel>()
    }
    /**
     * Both launchers are created as field initializers, during construction, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    @JvmField val magicFillPlanLauncher = registerForActivityResult(StartActivityForResult(), ActivityResultCallbacks(this, 7))
    @JvmField val premiumPlanLauncher = registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this))
    lateinit var binding: EditorBinding
    /**
     * Read from the view model on every access rather than cached; it is attached to the
     * back-dialog analytics events.
     */
    val sessionId: String
        get() = viewModel.getSessionId()
    /**
     * Null until the tutorial ViewStub is inflated; the tutorial methods below use safe calls, so
     * they leave the screen unchanged before that.
     */
    @JvmField var tutorialBinding: TutorialOverlayBinding? = null
    /**
     * Save is enabled only when there is undo history and the result is not saved; for example,
     * history present with isSaved true leaves it disabled.
     */
    fun refreshUi() {
        updateToolVisibility()
        updateActionButtons()
        binding.tvSave.isEnabled = viewModel.undoRedoController.hasHistory() && !viewModel.isSaved
    }

    fun updateToolVisibility() {
        // Tools count as active when at least one detected object is selected or at least one
        // drawn path exists; with neither, the Magic Fill widgets follow the view model's current
        // view state instead.
        val noAreasSelected = binding.vSnapPad.selectedIds.isNotEmpty()
        val areasSelected =
            binding.vSnapPad.binding.drawView.paths.isNotEmpty()
        val showTools = (noAreasSelected || areasSelected)

        // isInvisible hides the remove button but keeps its layout space, unlike isGone.
        binding.vRemove.isInvisible = !showTools
        if (showTools) {
            binding.magicFillButton.isGone = true
            // The first refreshUi call in onCreate runs before these holders are assigned, so the
            // safe calls skip them on that pass.
            magicFillMessageHolder?.setVisible(false)
            magicFillFeedbackHolder?.setVisible(false)
            viewModel.showSelectionUi()
            viewModel.hideSelectionUi()
        } else {
            val magicFillUiState = viewModel.viewState.value
            binding.magicFillButton.isVisible = magicFillUiState.showButton
            magicFillMessageHolder?.setVisible(magicFillUiState.showMessage)
            magicFillFeedbackHolder?.setVisible(magicFillUiState.showFeedback)
        }

        // The removal tooltip is considered only while the remove button is visible and
        // SHOWN_REMOVAL_TUTORIAL is unset in the snap_edit preferences.
        if (binding.vRemove.isVisible) {
            val prefs: SharedPreferences = IxveLioApplication.instance
                .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            val hasShown = prefs.getBoolean("SHOWN_REMOVAL_TUTORIAL", false)

            if (!hasShown) {
                val uiModel: RemoveObjectUiModel = viewModel.detectionState.value
                // If the detection state reports objects already removed, the flag is set without
                // ever displaying the tooltip.
                if (uiModel.hasRemovedObjects) {
                    IxveLioApplication.instance.getSharedPreferences(
                        "snap_edit",
                        Context.MODE_PRIVATE
                    ).edit().putBoolean("SHOWN_REMOVAL_TUTORIAL", true).apply()
                } else {
                    // The flag is written from the callback handed to TooltipHelper, not right
                    // away, so until that callback runs, each call with the button visible can
                    // reach this branch again.
                    TooltipHelper.show(
                        binding.removalToolTipAnchor,
                        TooltipHelper.TooltipType.REMOVAL,
                        80
                    ) {
                        IxveLioApplication.instance
                            .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("SHOWN_REMOVAL_TUTORIAL", true)
                            .apply()
                    }
                }
            }
        }
    }

    /**
     * Undo is enabled by history or by any drawn path. Redo is enabled by a non-empty view-model
     * redo stack or by any undone draw-view path, so either source alone turns it on.
     */
    fun updateActionButtons() {
        val isAreaSelected = viewModel.undoRedoController.hasHistory() ||
                binding.vSnapPad.binding.drawView.paths.isNotEmpty()
        binding.btnUndo.isEnabled = isAreaSelected

        val hasUndo = viewModel.undoRedoController.redoStack.isNotEmpty()
        val isBrushActive = binding.vSnapPad.binding.drawView.undonePaths.isNotEmpty()
        binding.btnRedo.isEnabled = hasUndo || isBrushActive
    }

    /**
     * UiState values not matched here fall through the when with no action.
     */
    override fun onStateChanged(uiState: UiState) {
        when (uiState) {
            is RemoveObjectViewModel.EditorEvent.ScanError -> {
                // A scan error is answered by calling startAIScan.
                viewModel.startAIScan()
            }

            is RemoveObjectViewModel.EditorEvent.NetworkError -> {
                // The selected ids and object types are read inside the export callback, so they
                // reflect the selection when the export finishes, not when the event arrived.
                binding.vSnapPad.exportBitmap { bitmap ->
                    showLoading(getString(R.string.popup_loading_remove_objects))
                    val selectedIds = binding.vSnapPad.selectedIds
                    viewModel.removeObjects(
                        selectedIds,
                        binding.vSnapPad.selectedObjectTypes,
                        bitmap
                    )
                }
            }

            is RemoveObjectViewModel.EditorEvent.SaveImage -> {
                // The quality carried by the event is passed to the save unchanged.
                viewModel.saveImageToGallery(uiState.quality)
            }

            RemoveObjectViewModel.EditorEvent.MagicFillError -> {
                viewModel.applyMagicFill()
            }
        }
    }

    /**
     * Shows the loading popup with an empty message.
     */
    override fun onReady() =
        showLoading("")
    /**
     * Wrappers around the ViewStubs in the layout; they are assigned in onCreate and are null
     * before that.
     */
    var magicFillMessageHolder: ViewStubHolder<androidx.navigation.fragment.b_2>? =
        null
    var magicFillFeedbackHolder: ViewStubHolder<y_2>? =
        null
    var suggestionMessageHolder: ViewStubHolder<u11>? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding must be set before refreshUi, which reads vSnapPad, the buttons and tvSave
        // through it.
        binding = EditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        refreshUi()
        // One-touch is requested by the boolean extra or by tab equal to "1_touch"; a missing tab
        // becomes an empty string and matches neither. Example: tab "1_touch" skips the tutorial
        // even with both flags unset and goes to showManualTooltip.
        val shouldOpenOneTouch = intent.getBooleanExtra("EXTRA_SHOULD_OPEN_ONE_TOUCH", false)
        val shouldOpenTutorial1Touch = intent.getStringExtra("tab").orEmpty() == "1_touch"
        val shouldOpenOneTouchFeature = shouldOpenOneTouch || shouldOpenTutorial1Touch
        // The tutorial is shown until both the AI and the brush steps have been seen
        if (!shouldOpenOneTouchFeature && (!PreferenceHelper.getBoolean(
                "SHOWN_AI_TUTORIAL",
                false,
                PreferenceHelper.getPrefs()
            ) || !PreferenceHelper.getBoolean("show_brush", false, PreferenceHelper.getPrefs()))
        ) {
            inflateTutorial(TutorialCallback(this))
        } else {
            // showManualTooltip checks the selected mode at call time, which is before the
            // selectMode calls further down in onCreate.
            showManualTooltip()
        }

        binding.vSnapPad.setMiniMapView(binding.minimap)

        suggestionMessageHolder =
            ViewStubHolder(binding.suggestionMessageViewStub, SuggestionBinding(this), StubAnimation.Style.suggestion)

        binding.magicFillButton.setOnClickListener(MagicFillClickListener(this, 0))
        magicFillMessageHolder =
            ViewStubHolder(
                binding.magicFillMessageLayoutViewStub,
                MagicFillMessageBinder(this),
                StubAnimation.Style.magicFill
            )

        magicFillFeedbackHolder =
            ViewStubHolder(
                binding.magicFillFeedbackViewStub,
                MagicFillFeedbackBinder(this),
                StubAnimation.Style.magicFill
            )

        // Each listener receives this activity; the integer argument is passed to the listener
        // class unchanged.
        binding.imgBack.setOnClickListener(BackClickListener(this, 0))

        binding.btnUndo.setOnClickListener(UndoClickListener(this, 0))

        binding.btnRedo.setOnClickListener(RedoClickListener(this, 4))

        binding.imgReload.setOnClickListener(ReloadClickListener(this, 3))

        binding.tvSave.setOnClickListener(SaveClickListener(this, 2))

        binding.vRemove.setOnClickListener(RemoveClickListener(this, 6))

        binding.btnPreview.setOnTouchListener(PreviewTouchListener(this, 1))

        binding.bottomToolsView.setOnToolSelectedListener(ToolSelectedListener(this))

        with(binding.vEditor) {
            setOnBrushSizeChanged(BrushSizeChangedListener(this@RemoveObjectActivity))
            setOnBrushModeChanged(BrushModeChangedListener(this@RemoveObjectActivity))
        }

        with(binding.vObjectDetect) {
            setOnObjectSelect(ObjectSelectListener(this@RemoveObjectActivity))
            setOnSelectAll(SelectAllListener(this@RemoveObjectActivity))
            setOnPeopleSelect(PeopleSelectListener(this@RemoveObjectActivity))
            setOnOtherSelect(OtherSelectListener(this@RemoveObjectActivity))
        }

        binding.vSnapPad.setToggleMaskSelect(MaskSelectToggleListener(this))

        binding.vSnapPad.setOnBrushChange(BrushChangeListener(this))

        binding.imgInfo.setOnClickListener(InfoClickListener(this, 3))

        // Runs on the main thread in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main, block = UiStateObserver(this, null))

        // Both the one-touch request and tab "auto_ai" put the bottom tools in AUTO mode; with
        // neither, the mode is left as bottomToolsView sets it.
        val shouldShowOneTouchTab = intent.getBooleanExtra("EXTRA_SHOULD_OPEN_ONE_TOUCH", false) ||
                intent.getStringExtra("tab").orEmpty() == "1_touch"
        if (shouldShowOneTouchTab) {
            binding.bottomToolsView.selectMode(BottomToolsView.ToolMode.AUTO)
        }

        val tab = intent.getStringExtra("tab").orEmpty()
        val shouldOpenRemovePageWithAutoAITab = tab == "auto_ai"
        if (shouldOpenRemovePageWithAutoAITab) {
            binding.bottomToolsView.selectMode(BottomToolsView.ToolMode.AUTO)
        }

        viewModel.onEditorCreated()
        // launchWhenStarted starts the task once the lifecycle reaches STARTED and suspends it
        // while the activity is stopped.
        lifecycleScope.launchWhenStarted(EditorLaunchTask(null))

        Firebase.analytics
            .logEvent("EDITOR_LAUNCH", Bundle())
    }

    /**
     * Does nothing unless MANUAL mode is selected. After 500 ms and once vEditor is laid out, it
     * shows at most one tooltip per call: the brush one if its tab exists and its flag is unset,
     * otherwise the lasso one under the same conditions. Each flag is set as soon as its tooltip
     * is shown, so the brush tip appears on the first qualifying call and the lasso tip on the
     * next.
     */
    fun showManualTooltip() {
        if (binding.bottomToolsView.selectedMode != BottomToolsView.ToolMode.MANUAL) return

        lifecycleScope.launchWhenStarted {
            // Wait a bit before showing tooltips
            delay(500)
            // doOnLayout defers the lookup until vEditor has been laid out, so the tab views have
            // positions to anchor the tooltip to.
            binding.vEditor.doOnLayout {
                val brushTabView = binding.vEditor.getBrushTabView()
                if (brushTabView != null && !PreferenceHelper.getBoolean(
                        "SHOWN_TOOLTIP_EXPLAIN_BRUSH_TOOL",
                        false,
                        PreferenceHelper.getPrefs()
                    )
                ) {
                    TooltipHelper.show(
                        brushTabView,
                        TooltipHelper.TooltipType.BRUSH,
                        48,
                        BrushTooltipDismissAction(this@RemoveObjectActivity)
                    )
                    PreferenceHelper.putBoolean(
                        "SHOWN_TOOLTIP_EXPLAIN_BRUSH_TOOL",
                        true,
                        PreferenceHelper.getPrefs()
                    )
                } else {
                    val lassoTabView = binding.vEditor.getLassoTabView()
                    if (lassoTabView != null && !PreferenceHelper.getBoolean(
                            "SHOWN_TOOLTIP_EXPLAIN_LASSO_TOOL",
                            false,
                            PreferenceHelper.getPrefs()
                        )
                    ) {
                        TooltipHelper.show(
                            lassoTabView,
                            TooltipHelper.TooltipType.LASSO,
                            48,
                            null
                        )
                        PreferenceHelper.putBoolean(
                            "SHOWN_TOOLTIP_EXPLAIN_LASSO_TOOL",
                            true,
                            PreferenceHelper.getPrefs()
                        )
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation only when there is unsaved undo history; otherwise the activity
     * finishes directly. The launch, OK and cancel events each build their own bundle with the
     * session id read at that moment.
     */
    override fun onBackPressed() {
        if (viewModel.undoRedoController.hasHistory() && !viewModel.isSaved) {
            val params = bundleOf("session_id" to sessionId)
            Firebase.analytics.logEvent("POPUP_BACK_LAUNCH", params)
            showConfirmDialog(
                message = this.getString(R.string.popup_back_body),
                confirmCallback = {
                    val params = bundleOf("session_id" to sessionId)
                    Firebase.analytics.logEvent("POPUP_BACK_CLICK_OK", params)
                    finish()
                },
                cancelCallback = {
                    val params = bundleOf("session_id" to sessionId)
                    Firebase.analytics.logEvent("POPUP_BACK_CLICK_CANCEL", params)
                }
            )
        } else {
            this.finish()
        }
    }

    /**
     * A ViewStub can be inflated only once. While tutorialBinding is null, the stub is inflated
     * and the callback goes to the inflate listener; after that, the AI step is shown on the
     * existing overlay.
     */
    fun inflateTutorial(
        callback: () -> Any?
    ) {
        if (tutorialBinding == null) {
            binding.stubTutorial.setOnInflateListener(TutorialInflateListener(this, callback))
            binding.stubTutorial.inflate()
        } else showAutoAiTutorialStep()
    }

    /**
     * Hides the overlay and sets only SHOWN_AI_TUTORIAL, writing it straight to the snap_edit
     * preferences.
     */
    fun dismissAiTutorial() {
        p.b(this, android.R.color.transparent, true)
        tutorialBinding?.overlay?.isVisible = false
        IxveLioApplication.instance.getSharedPreferences(
            "snap_edit",
            Context.MODE_PRIVATE
        ).edit().putBoolean("SHOWN_AI_TUTORIAL", true).apply()
    }

    /**
     * Sets both flags that onCreate checks, through PreferenceHelper, so the tutorial condition in
     * onCreate is false on later launches.
     */
    fun dismissTutorials() {
        p.b(this, android.R.color.transparent, true)
        tutorialBinding?.overlay?.isVisible = false

        PreferenceHelper.putBoolean("SHOWN_AI_TUTORIAL", true, PreferenceHelper.getPrefs())
        PreferenceHelper.putBoolean("show_brush", true, PreferenceHelper.getPrefs())
    }

    /**
     * Hides the overlay and sets only show_brush in the snap_edit preferences.
     */
    fun dismissBrushTutorial() {
        p.b(this, android.R.color.transparent, true)
        tutorialBinding?.overlay?.isVisible = false
        IxveLioApplication.instance.getSharedPreferences(
            "snap_edit",
            Context.MODE_PRIVATE
        ).edit().putBoolean("show_brush", true).apply()
    }

    /**
     * Makes the overlay visible and switches it to the AI step. groupBrush is hidden with
     * isInvisible, so its space stays reserved while groupAutoAi is shown.
     */
    fun showAutoAiTutorialStep() {
        tutorialBinding?.overlay?.isVisible = true
        tutorialBinding?.btnNext?.setText(R.string.common_next)
        tutorialBinding?.tvPrompt?.setText(R.string.tutorial_prompt_select_autoai)
        tutorialBinding?.groupBrush?.isInvisible = true
        tutorialBinding?.groupAutoAi?.isVisible = true
        tutorialBinding?.lottieAnimation?.isVisible = true
        tutorialBinding?.lottieAnimation?.run {
            setAnimation(R.raw.autoai_anim)
            playAnimation()
        }
    }

    /**
     * Logs the view and swaps the overlay content to the brush step. It does not change overlay
     * visibility, so it relies on the overlay already being visible, as showAutoAiTutorialStep
     * leaves it.
     */
    fun showBrushTutorialStep() {
        val params = bundleOf()
        Firebase.analytics.logEvent(
            "TUTORIAL_VIEW_BRUSH_LAUNCH",
            params
        )
        tutorialBinding?.btnNext?.setText(R.string.common_next)
        tutorialBinding?.tvPrompt?.setText(R.string.tutorial_prompt_select_brush)
        tutorialBinding?.groupBrush?.isVisible = true
        tutorialBinding?.groupAutoAi?.isInvisible = true
        tutorialBinding?.lottieAnimation?.run {
            setAnimation(R.raw.brush_anim)
            playAnimation()
        }
    }
}
