/*
 * Shows the prepared photo, wires the screen's buttons, and mirrors the view model's flows into
 * the views while the screen is started. The state buttons, the result tab and the loading dialog
 * follow their flows. A generated bitmap replaces the prepared photo, and each new saved uri opens
 * the saved-image dialog once.
 */
package ixvelio.app.remove.screen.anime.result

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialogs.ActionClickListener2
import app.dialogs.PrimaryClickListener
import app.dialogs.RevertClickListener
import app.dialogs.SaveClickListener
import app.dialogs.SecondaryClickListener
import app.dialogs.ToolbarClickListener
import app.dialogs.ToolbarClickListener2
import base.BaseActivity
import base.showPreparedPhoto
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import result.RemoveBackgroundResult

/** The anime result screen: the photo prepared by BaseViewModel.handleImageForAnime, made anime by the server. */
class AnimeResultActivity : BaseActivity() {

    /**
     * The view model is fetched through Koin on first use.
     */
    override val viewModel: AnimeResultViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<AnimeResultViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anime_result)
        val photo = findViewById<ImageView>(R.id.ivPhoto)
        photo.showPreparedPhoto()
        findViewById<View>(R.id.ivBack).setOnClickListener(ToolbarClickListener2(this, 3))
        findViewById<View>(R.id.btnState1).setOnClickListener(ToolbarClickListener(this, 2))
        findViewById<View>(R.id.btnState3).setOnClickListener(ActionClickListener2(this, 2))
        findViewById<View>(R.id.btnState4).setOnClickListener(SecondaryClickListener(this, 2))
        findViewById<View>(R.id.tabResult).setOnClickListener(SaveClickListener(this, 1))
        findViewById<View>(R.id.btnRetry).setOnClickListener(PrimaryClickListener(this, 3))
        findViewById<View>(R.id.btnSave).setOnClickListener(RevertClickListener(this, 2))
        // Generation starts only on first creation. A recreated activity relies on the view
        // model's existing flows.
        if (savedInstanceState == null) viewModel.reload()
        // Maps state numbers to their buttons. A state outside 1, 3 and 4, such as the initial 0,
        // leaves no button selected.
        val states = mapOf(1 to R.id.btnState1, 3 to R.id.btnState3, 4 to R.id.btnState4).mapValues { findViewById<View>(it.value) }
        // The last uri shown by this activity instance. Because StateFlow replays its latest value
        // each time collection restarts, without this check the dialog would reappear on every
        // return to started.
        var shownSavedUri: String? = null
        lifecycleScope.launch {
            // The collectors run only while the screen is at least started, and they are restarted
            // when it comes back.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { state -> states.forEach { (n, button) -> button.isSelected = n == state } } }
                launch { viewModel.tab.collect { findViewById<View>(R.id.tabResult).isSelected = it == 1 } }
                launch { viewModel.loading.collect { if (it) showLoading() else dismissLoadingDialog() } }
                // A null result leaves the prepared photo in place.
                launch { viewModel.result.collect { bitmap -> bitmap?.let { photo.setImageBitmap(it) } } }
                // This collector runs in the block itself, so it is the last one started and
                // suspends the block until the screen stops.
                viewModel.savedUri.collect { uri ->
                    if (uri != null && uri != shownSavedUri) {
                        shownSavedUri = uri
                        showSavedImageDialog(RemoveBackgroundResult(Uri.parse(uri)), null, null)
                    }
                }
            }
        }
    }
}
