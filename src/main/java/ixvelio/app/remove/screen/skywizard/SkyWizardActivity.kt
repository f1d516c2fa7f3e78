/*
 * Shows the prepared photo or the result photo, and mirrors the sky wizard view model's state
 * while started: the image, the loading dialog, and a saved-image dialog once per save. Undo,
 * revert, retry and save go to shared click listeners bound to this activity.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import result.RemoveBackgroundResult

/** The sky wizard screen: the photo prepared by BaseViewModel.handleImageForSkyWizard. */
class SkyWizardActivity : BaseActivity() {

    override val viewModel: SkyWizardViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<SkyWizardViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sky_wizard)
        val photo = findViewById<ImageView>(R.id.ivPhoto)
        findViewById<View>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btnUndo).setOnClickListener(app.dialogs.ToolbarClickListener(this, 4))
        findViewById<View>(R.id.btnRevert).setOnClickListener(app.dialogs.RevertClickListener(this, 9))
        findViewById<View>(R.id.btnRetry).setOnClickListener(app.dialogs.PrimaryClickListener(this, 10))
        findViewById<View>(R.id.btnSave).setOnClickListener(app.dialogs.SaveClickListener(this, 9))
        // Kept outside the collector so it survives restarts of repeatOnLifecycle; it stops the
        // dialog from reopening on repeated emissions of the same save.
        var shownSavedUri: String? = null
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    (state.resultPath ?: state.originalPath)?.let { photo.setImageBitmap(BitmapFactory.decodeFile(it)) }
                    if (state.isLoading) showLoading() else dismissLoadingDialog()
                    val savedUri = state.savedUri
                    // Example: a save to uri A shows the dialog; later emissions that still carry
                    // A don't; a later save to B shows it again.
                    if (state.isSaved && savedUri != null && savedUri != shownSavedUri) {
                        shownSavedUri = savedUri
                        showSavedImageDialog(RemoveBackgroundResult(Uri.parse(savedUri)), null, null)
                    }
                }
            }
        }
    }
}
