package photoeditor

import ixvelio.app.remove.screen.photoeditor.EditorActivity

/** The reset popup's confirm: the editor goes back to the prepared photo. */
class ResetConfirmAction(private val activity: EditorActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.reset()
        activity.updateUndoRedoButtons()
    }
}

/** The reset popup's cancel: nothing changes. */
object ResetCancelAction : () -> Unit {
    override fun invoke() {
    }
}
