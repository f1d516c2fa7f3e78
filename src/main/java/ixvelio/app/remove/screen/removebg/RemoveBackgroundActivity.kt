/*
 * Hosts three fragments in a single container. The cut-out editor, tagged EDITOR_TAG, is always
 * the bottom entry; the background editor and the crop screen replace it on the back stack, so
 * Back returns to the editor. Before opening them, inputs are placed in the repository or in an
 * activity-scoped view model. A crop result is passed back to the editor found by its tag.
 */
package ixvelio.app.remove.screen.removebg

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.remove.coroutines.MaskBitmapTask
import base.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.crop.CropImageViewModel
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import app.removebg.editor.RemoveBackgroundEditorViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Remove background: the cut-out editor first, then the crop screen or the background editor. */
class RemoveBackgroundActivity : BaseActivity() {

    override val viewModel: RemoveBackgroundEditorViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<RemoveBackgroundEditorViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container needs an id so the fragment manager can place fragments in it and restore
        // them.
        setContentView(FrameLayout(this).apply { id = R.id.removeBackgroundContainer })
        // After recreation, the fragment manager restores the fragments itself; adding the editor
        // again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.removeBackgroundContainer, RemoveBackgroundMainEditorFragment(), EDITOR_TAG)
                .commit()
        }
    }

    /** Opens the background editor on the cut-out saved at [path]. */
    fun openEditBackground(path: String) {
        // The path is stored before the fragment is created, so the background editor finds it
        // when it starts.
        viewModel.removeBackgroundRepository.editBackgroundInput = path
        supportFragmentManager.beginTransaction()
            .replace(R.id.removeBackgroundContainer, EditBackgroundFragment())
            .addToBackStack(null)
            .commit()
    }

    /** Opens the crop screen on [original] cut out by [mask]. */
    fun openCrop(original: Bitmap, mask: Bitmap) {
        // The view model is scoped to this activity; when the task yields null, the crop screen is
        // not opened.
        ViewModelProvider(this)[CropImageViewModel::class.java].source = MaskBitmapTask(original, mask) ?: return
        supportFragmentManager.beginTransaction()
            .replace(R.id.removeBackgroundContainer, CropImageFragment())
            .addToBackStack(null)
            .commit()
    }

    /** Back from the crop screen with the chosen area. */
    fun onCropped(cropRect: Rect) {
        // The pop is immediate, so the editor is back in place before it gets the area; if no
        // editor is found by the tag, the area is dropped.
        supportFragmentManager.popBackStackImmediate()
        (supportFragmentManager.findFragmentByTag(EDITOR_TAG) as? RemoveBackgroundMainEditorFragment)?.onCropped(cropRect)
    }

    companion object {
        private const val EDITOR_TAG = "RemoveBackgroundMainEditorFragment"
    }
}
