/*
 * Runs the enhance screen. onCreate inflates the binding, shows the prepared photo, and attaches
 * click listener objects to the buttons. While the screen is started, it collects the view model's
 * loading and result flows. Each non-null result bitmap replaces the photo and goes through
 * FacesController.facesIn, whose crops fill the horizontal face strip. Two first-run tutorials
 * depend on flags in the "snap_edit" preferences. The scale-model overlay comes first, and the
 * before/after overlay appears only after the first is marked seen. hideTutorial only hides its
 * overlay, while onTutorialFinished and dismissTutorial also save their flag.
 */
package ixvelio.app.remove.screen.enhance

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.remove.listeners.ClickDispatcher
import base.BaseActivity
import base.showPreparedPhoto
import databinding.ActivityEnhanceImageBinding
import enhance.EnhanceViewModel
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The enhance screen: the photo prepared by BaseViewModel.handleImageForEnhance, the scale choice,
 * the first-run tutorials (scale model, then before/after), and the faces found in the enhanced photo.
 */
class EnhanceImageActivity : BaseActivity() {

    override val viewModel: EnhanceViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<EnhanceViewModel>()
    }

    /**
     * Null until onCreate, so the tutorial methods use safe calls and do nothing before then.
     */
    @JvmField
    var binding: ActivityEnhanceImageBinding? = null

    /**
     * Built with the activity, so onCreate can attach its adapter and later results can replace
     * its list.
     */
    @JvmField
    val faces = FacesController()

    /**
     * Opened lazily because an activity's context is not ready while it is being constructed.
     */
    private val prefs by lazy { getSharedPreferences("snap_edit", Context.MODE_PRIVATE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEnhanceImageBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.ivPhoto.showPreparedPhoto()
        binding.rvFaces.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFaces.adapter = faces.adapter
        binding.ivBack.setOnClickListener(app.dialogs.SaveClickListener(this, 3))
        binding.btnEnhance.setOnClickListener(app.ui.ActionClickListener(this, 3))
        binding.btnTutorialSpotlight.setOnClickListener(app.dialogs.ActionClickListener(this, 3))
        binding.btnTutorialNext.setOnClickListener(app.dialogs.PrimaryClickListener(this, 6))
        binding.btnTutorialDismiss.setOnClickListener(app.dialogs.SecondaryClickListener(this, 5))
        binding.btnBeforeAfterTutorial.setOnClickListener(app.ui.SecondaryClickListener(this, 3))
        binding.btnBeforeAfterDismiss.setOnClickListener(ClickDispatcher(this, 6))
        // At most one overlay shows at launch: model flag unset shows the model overlay whatever
        // the other flag is; model set and before/after unset shows the before/after overlay; both
        // set shows neither.
        if (!prefs.getBoolean(KEY_MODEL_TUTORIAL, false)) {
            binding.layoutTutorial.visibility = View.VISIBLE
        } else if (!prefs.getBoolean(KEY_BEFORE_AFTER_TUTORIAL, false)) {
            binding.layoutBeforeAfterTutorial.visibility = View.VISIBLE
        }
        lifecycleScope.launch {
            // Collection stops when the screen stops and starts again when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs in its own child coroutine because result.collect below suspends for as
                // long as the block runs.
                launch { viewModel.loading.collect { if (it) showLoading() else dismissLoadingDialog() } }
                viewModel.result.collect { bitmap ->
                    bitmap?.let {
                        binding.ivPhoto.setImageBitmap(it)
                        // Assigning the list also clears the face selection.
                        faces.faces = FacesController.facesIn(it)
                    }
                }
            }
        }
    }

    /** The scale-model spotlight was tapped: its overlay closes. */
    fun hideTutorial() {
        binding?.layoutTutorial?.visibility = View.GONE
    }

    /** The scale-model tutorial is done: it is not shown again, and the before/after one follows. */
    fun onTutorialFinished() {
        hideTutorial()
        prefs.edit().putBoolean(KEY_MODEL_TUTORIAL, true).apply()
        // The before/after overlay follows only if it was never dismissed.
        if (!prefs.getBoolean(KEY_BEFORE_AFTER_TUTORIAL, false)) {
            binding?.layoutBeforeAfterTutorial?.visibility = View.VISIBLE
        }
    }

    /** The before/after tutorial's button: the tutorial ends. */
    fun onBeforeAfterTutorialClick() {
        dismissTutorial()
    }

    /** Closes the before/after tutorial for good. */
    fun dismissTutorial() {
        binding?.layoutBeforeAfterTutorial?.visibility = View.GONE
        prefs.edit().putBoolean(KEY_BEFORE_AFTER_TUTORIAL, true).apply()
    }

    companion object {
        const val KEY_MODEL_TUTORIAL = "SHOWN_ENHANCE_MODEL_TUTORIAL"
        const val KEY_BEFORE_AFTER_TUTORIAL = "SHOWN_ENHANCE_BEFORE_AFTER_TUTORIAL"
    }
}
