package ixvelio.app.remove.screen.home

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import r0.CallbackDispatcher

/** The launcher: one button per service; each opens the image picker for that service. */
class HomeActivity : BaseActivity() {

    override val viewModel: HomeViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<HomeViewModel>()
    }

    /** Screens opened from a home use case; a RESULT_OK answer names a deep link to follow. */
    val serviceUseCaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 8))

    private lateinit var tutorialLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        SERVICE_BUTTONS.forEach { (id, service) ->
            findViewById<View>(id).setOnClickListener { startActivity(ImagePickerActivity.newIntent(this, service)) }
        }
        findViewById<View>(R.id.ivSetting).setOnClickListener(app.ui.ToolbarClickListener(this, 4))
        tutorialLayout = findViewById(R.id.layoutTutorial)
        findViewById<View>(R.id.btnTutorialSpotlight).setOnClickListener(app.ui.SecondaryClickListener(this, 4))
        findViewById<View>(R.id.btnTutorialDismiss).setOnClickListener(app.dialogs.ActionClickListener(this, 4))
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.tutorial.collect { step ->
                    tutorialLayout.visibility = if (step == HomeViewModel.TutorialStep.ADD_PHOTO) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /** Hides the tutorial overlay. */
    fun hideTutorial() {
        tutorialLayout.visibility = View.GONE
    }

    /** The add-photo spotlight: the overlay closes and the picker opens, as the spotlit button does. */
    fun onAddPhotoTutorialClick() {
        hideTutorial()
        startActivity(ImagePickerActivity.newIntent(this, "remove_object"))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** The services BaseActivity.openService knows, by the button that opens each. */
        val SERVICE_BUTTONS = listOf(
            R.id.btnRemoveObject to "remove_object",
            R.id.btnRemoveBackground to "remove_background",
            R.id.btnPassportMaker to "passport_maker",
            R.id.btnEnhanceImage to "enhance_image",
            R.id.btnEditor to "editor",
            R.id.btnSkyWizard to "sky_wizard",
            R.id.btnAnime to "anime",
            R.id.btnRestoration to "restoration",
            R.id.btnRestyle to "restyle",
        )
    }
}
