package removebg

import android.graphics.Bitmap
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Something the remove-background editor does with its refined mask. */
fun interface EditorAction {
    fun run(mask: Bitmap)
}

/** Opens the crop screen on the cut-out. */
class CropAction(private val fragment: RemoveBackgroundMainEditorFragment) : EditorAction {
    override fun run(mask: Bitmap) = fragment.openCrop(mask)
}

/** Saves the cut-out to the gallery. */
class SaveBackgroundAction(private val fragment: RemoveBackgroundMainEditorFragment) : EditorAction {
    override fun run(mask: Bitmap) = fragment.primaryViewModel.saveMaskToGallery(mask)
}

/** Once the save choice popup goes away: the cut-out is saved. */
class SaveDownloadAction(private val fragment: RemoveBackgroundMainEditorFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding?.editorView?.performAction(SaveBackgroundAction(fragment))
    }
}
