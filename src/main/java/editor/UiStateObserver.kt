/*
 * Collects five view-model flows in parallel child coroutines inside repeatOnLifecycle, so each
 * collector is cancelled when the screen stops and starts afresh when it starts again. The bitmap
 * flow feeds the snap pad. The detection and selection flows both push the objects minus the
 * removed ids to the snap pad and the object-detect view. The view-state and UI-state flows
 * refresh the screen or switch dialogs. The removed ids live in one field that both object
 * collectors share, and they survive restarts.
 */
package editor

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.remove.editor.showPaletteColors
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.ErrorType
import uistate.EditorUiState
import kotlin.coroutines.Continuation

/**
 * Keeps the remove-object screen in step with its view model while the screen is started: the
 * photo, the detected objects, the removed ones, the magic-fill state and the screen state.
 */
class UiStateObserver(
    private val activity: RemoveObjectActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /** The ids of the objects the edits so far removed; they leave the canvas and the list. */
    private var removed: Set<String> = emptySet()

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // This is reset on every restart, so the first non-null bitmap after the screen
                // starts again also becomes the original image again.
                var first = true
                viewModel.bitmapFlow.collect { bitmap ->
                    bitmap ?: return@collect
                    // Null bitmaps return before this line and do not use up the first flag.
                    if (first) activity.binding.vSnapPad.setOriginalImage(bitmap)
                    first = false
                    activity.binding.vSnapPad.setImage(bitmap)
                }
            }
            launch {
                viewModel.detectionState.collect { model ->
                    val objects = model.detectedObjects.orEmpty().filterNot { it.id in removed }
                    // Example: detected ids a, b and c with removed = {b} give [a, c] to both
                    // views. An object with a null id is never in removed, so it always stays.
                    activity.binding.vSnapPad.setObjects(objects)
                    activity.binding.vObjectDetect.setObjects(objects)
                    // Runs on every detection update, so the suggestion message follows
                    // showPaletteColors. The call is skipped when the holder is null.
                    activity.suggestionMessageHolder?.setVisible(model.showPaletteColors)
                    activity.refreshUi()
                }
            }
            launch {
                viewModel.selectionFlow.collect { ids ->
                    removed = ids
                    // The strokes and selected objects were used up by the edit; cleared before the
                    // edit's other states arrive, so no refresh sees them with the new message state.
                    activity.binding.vSnapPad.binding.drawView.selectedMaskIds.clear()
                    activity.binding.vSnapPad.binding.drawView.clearStrokes()
                    // Deselects every detected object that has an id; mapNotNull drops null ids
                    // from the set.
                    activity.binding.vObjectDetect.setMasksSelected(
                        viewModel.detectionState.value.detectedObjects.orEmpty().mapNotNull { it.id }.toSet(), false
                    )
                    // Reads the current detection value instead of waiting for its next emission,
                    // so the removed objects leave both views at once even when detection does not
                    // change.
                    val remaining = viewModel.detectionState.value.detectedObjects.orEmpty().filterNot { it.id in removed }
                    activity.binding.vSnapPad.setObjects(remaining)
                    activity.binding.vObjectDetect.setObjects(remaining)
                }
            }
            launch {
                viewModel.viewState.collect { activity.refreshUi() }
            }
            launch {
                viewModel.uiState.collect { state -> onUiState(state) }
            }
        }
    }

    private fun onUiState(state: EditorUiState) {
        val viewModel = activity.viewModel
        // Loading with no messages shows the plain loading view. Otherwise each message is a
        // string resource id, turned into text for the loading dialog.
        when (state) {
            EditorUiState.Initial -> Unit
            is EditorUiState.Loading ->
                if (state.messages.isEmpty()) activity.showLoading()
                else activity.showLoadingDialog(state.messages.map { activity.getString(it) })

            EditorUiState.NoNetwork -> {
                activity.dismissLoadingDialog()
                // The dialog argument may be null. Retry dismisses the dialog first, then starts
                // the AI scan again.
                activity.showErrorDialog(ErrorType.NETWORK) { dialog ->
                    dialog?.dismiss()
                    viewModel.startAIScan()
                }
            }

            EditorUiState.LoadFailed -> {
                activity.dismissLoadingDialog()
                // The loading dialog is dismissed first, then the screen closes, and no retry is
                // offered.
                activity.finish()
            }

            EditorUiState.Ready -> {
                activity.dismissLoadingDialog()
                activity.refreshUi()
            }

            EditorUiState.NoObjects, EditorUiState.ObjectsFound, EditorUiState.Failed -> {
                activity.dismissLoadingDialog()
                activity.refreshUi()
            }

            EditorUiState.Saved -> {
                activity.dismissLoadingDialog()
                activity.refreshUi()
                // Saved also opens the saved-image dialog with the view model's saved image and
                // its session and image ids.
                activity.showSavedImageDialog(viewModel.savedImage, viewModel.getSessionId(), viewModel.getImageId())
            }
        }
        // Runs after every branch, including Initial and LoadFailed after finish, so the snap pad
        // becomes visible from the first UI state on.
        activity.binding.vSnapPad.visibility = View.VISIBLE
    }
}
