/*
 * Shows the anime effect selection layout and wires its back button. The prepared photo is placed
 * in ivPhoto only when the activity was opened with the photo-selected extra set to true.
 */
package ixvelio.app.remove.screen.anime.effects

import android.os.Bundle
import android.widget.ImageView
import app.dialogs.ToolbarClickListener2
import base.BaseActivity
import base.showPreparedPhoto
import ixvelio.app.remove.R

/**
 * The anime effect selection screen: the photo prepared by BaseViewModel.handleImageForAnime
 * (opened with extra_is_photo_selected).
 */
class EffectSelectionActivity : BaseActivity() {

    /**
     * Read from the intent on each access; a missing extra counts as false.
     */
    val isPhotoSelected: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_PHOTO_SELECTED, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_effect_selection)
        if (isPhotoSelected) {
            findViewById<ImageView>(R.id.ivPhoto).showPreparedPhoto()
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(ToolbarClickListener2(this, 2))
    }

    companion object {
        const val EXTRA_IS_PHOTO_SELECTED = "extra_is_photo_selected"
    }
}
