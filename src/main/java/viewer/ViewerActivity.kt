/*
 * Shows a list of image Uris taken from the launching intent, one at a time, and enables two
 * navigation views according to where the selected item sits in that list. On a fresh start the
 * Uris are wrapped as items and handed to the view model, which selects the first one. A coroutine
 * tied to the activity's lifecycle collects the view model's state flow and, on each emission,
 * sets the image and both enabled flags.
 */
package viewer

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.dialogs.ActionClickListener
import app.ui.SecondaryClickListener
import ixvelio.app.remove.R
import kotlinx.coroutines.launch

/**
 * Shows images one at a time (extra [EXTRA_IMAGES]), with previous and next.
 */
class ViewerActivity : AppCompatActivity() {

    @JvmField
    val viewModel: Lazy<ViewerViewModel> = lazy { ViewModelProvider(this)[ViewerViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewer)
        // Seeding only when there is no saved state keeps a recreated activity from resetting the
        // retained view model's selection to the first item.
        if (savedInstanceState == null) {
            val images = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_IMAGES, Uri::class.java)
            viewModel.value.setItems(images.orEmpty().map { ViewerItem(it) })
        }
        val image = findViewById<ImageView>(R.id.ivViewerImage)
        val previous = findViewById<View>(R.id.vPrevious)
        val next = findViewById<View>(R.id.vNext)
        previous.setOnClickListener(SecondaryClickListener(this, 1))
        next.setOnClickListener(ActionClickListener(this, 2))
        lifecycleScope.launch {
            viewModel.value.uiState.collect { state ->
                image.setImageURI(state.selectedItem?.uri)
                // indexOf gives -1 when nothing is selected, as with an empty list, which disables
                // both views. With 3 items and index 2, previous is enabled and next is not.
                val index = state.items.indexOf(state.selectedItem)
                previous.isEnabled = index > 0
                next.isEnabled = index != -1 && index < state.items.size - 1
            }
        }
    }

    companion object {
        const val EXTRA_IMAGES = "EXTRA_IMAGES"
    }
}
