/*
 * Shows the picked photo with a background mask in the editor view and reacts to the editor view
 * model's flows. Brush changes reach the view model's undo and redo stacks through the brush
 * view's change listener, and applySnapshot copies them back the other way. Every shown photo goes
 * through show, which first saves its mask to a file so the state holds paths for the history.
 * Crops and the background editor are reached through the host activity.
 */
package ixvelio.app.remove.screen.removebg.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialogs.ActionClickListener2
import app.dialogs.PrimaryClickListener
import app.dialogs.RevertClickListener
import app.dialogs.SaveClickListener
import app.dialogs.SecondaryClickListener
import app.dialogs.ToolbarClickListener2
import app.removebg.editor.EditHistory
import app.removebg.editor.HistoryItem
import app.removebg.editor.GenerateEditBackgroundJob
import app.removebg.editor.ObservePrimaryErrorJob
import app.removebg.editor.ObserveSecondaryErrorJob
import app.removebg.editor.OnCropActionJob
import app.removebg.editor.RemoveBackgroundEditorViewModel
import backgroundeditor.RemoveBackgroundViewModel
import base.BaseActivity
import databinding.RemoveBackgroundBinding
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import state.ErrorState
import utils.CoroutineHelper
import java.util.Stack

/**
 * The remove-background editor: the picked photo with the server's mask, refined with the brush
 * (undo, redo, reset), cropped, saved as a cut-out, or taken on to the background editor.
 */
class RemoveBackgroundMainEditorFragment : Fragment() {

    /** The editor's state, history and saving. */
    val primaryViewModel: RemoveBackgroundEditorViewModel by activityViewModel()

    /** The server's background removal. */
    val secondaryViewModel: RemoveBackgroundViewModel by activityViewModel()

    fun getViewModel(): RemoveBackgroundEditorViewModel = primaryViewModel

    /**
     * Non-null only between onCreateView and onDestroyView, so code that can run later checks it
     * first.
     */
    @JvmField
    var binding: RemoveBackgroundBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RemoveBackgroundBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.btnUndo.setOnClickListener(PrimaryClickListener(this, 8))
        binding.btnRedo.setOnClickListener(SecondaryClickListener(this, 8))
        binding.btnReset.setOnClickListener(RevertClickListener(this, 8))
        binding.btnCrop.setOnClickListener(SaveClickListener(this, 7))
        binding.btnSaveCutOut.setOnClickListener(ToolbarClickListener2(this, 6))
        binding.btnEditBackground.setOnClickListener(ActionClickListener2(this, 4))
        // Runs whenever the brush view's stacks change; the view model's stacks are replaced each
        // time, not altered.
        binding.editorView.brushContainer.brushImageView.changeListener = { undo, redo ->
            // The view model keeps copies: its snapshots must not change with the brush.
            primaryViewModel.undoStack = Stack<HistoryItem>().apply { addAll(undo) }
            primaryViewModel.redoStack = Stack<HistoryItem>().apply { addAll(redo) }
        }
        // Both error observers run in the view's lifecycle scope and stop with the view.
        viewLifecycleOwner.lifecycleScope.launch { ObservePrimaryErrorJob(this@RemoveBackgroundMainEditorFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { ObserveSecondaryErrorJob(this@RemoveBackgroundMainEditorFragment).run() }
        CoroutineHelper.launchWhenStarted(viewLifecycleOwner) {
            // Each removal state with a mask goes to showMask, paired with the image path of that
            // same state.
            launch { secondaryViewModel.stateFlow.collect { state -> state.mask?.let { showMask(it, state.imageUri) } } }
            launch {
                primaryViewModel.uiState.collect { state ->
                    if (state.resultReady) {
                        // Cleared before the dialog opens: a StateFlow replays its current value
                        // to new collectors, so a flag left set would show the dialog again.
                        primaryViewModel.uiState.value = state.copy(resultReady = false)
                        (activity as? BaseActivity)?.showSavedImageDialog(state.removeBgResult, null, null)
                    }
                }
            }
            launch {
                // Reset at once so each path is handled only once; filterNotNull then drops that
                // null.
                primaryViewModel.savedPath.filterNotNull().collect { path ->
                    primaryViewModel.savedPath.value = null
                    // If the file can't be decoded, the emission is dropped and the editor keeps
                    // its current photo.
                    val cropped = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) } ?: return@collect
                    // The cropped cut-out becomes the photo, its opaque pixels the mask; strokes start over.
                    val mask = cropped.extractAlpha().let { alpha ->
                        Bitmap.createBitmap(cropped.width, cropped.height, Bitmap.Config.ARGB_8888).also {
                            // A black canvas with the alpha channel drawn in white: opaque pixels
                            // turn white, transparent ones stay black, and alpha 128 gives a mid
                            // grey.
                            android.graphics.Canvas(it).apply { drawColor(android.graphics.Color.BLACK); drawBitmap(alpha, 0f, 0f, android.graphics.Paint().apply { color = android.graphics.Color.WHITE }) }
                        }
                    }
                    // The cropped photo is not the one the server cut out, so the server's mask
                    // address no longer applies.
                    primaryViewModel.imageUrl = null
                    // The listener passes the emptied stacks on, so the view model's history
                    // empties too.
                    binding.editorView.brushContainer.brushImageView.apply { undoStack.clear(); redoStack.clear(); changeListener?.invoke(undoStack, redoStack) }
                    show(cropped, mask, path)
                }
            }
            // Collected directly rather than launched: collect never returns, so this has to come
            // last.
            primaryViewModel.resultPath.filterNotNull().collect { path ->
                primaryViewModel.resultPath.value = null
                (activity as? RemoveBackgroundActivity)?.openEditBackground(path)
            }
        }
        // Requested only on a fresh start whose removal state has no image yet, so a recreated
        // view keeps the existing result.
        if (savedInstanceState == null && secondaryViewModel.stateFlow.value.imageUri == null) {
            secondaryViewModel.removeBackground()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showMask(mask: Bitmap, imagePath: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A reset after a crop goes back to the whole photo.
            val state = primaryViewModel.uiState.value
            // Reuses the state's bitmap only when it came from imagePath; after a crop the state
            // holds the cropped file, so the original is decoded again. A null path or a failed
            // decode shows nothing.
            val original = state.bitmap?.takeIf { state.imagePath == imagePath } ?: withContext(Dispatchers.IO) {
                imagePath?.let { BitmapFactory.decodeFile(it) }
            } ?: return@launch
            primaryViewModel.imageUrl = secondaryViewModel.stateFlow.value.maskUri
            show(original, mask, imagePath)
        }
    }

    /** Shows [image] (its file at [imagePath]) with [mask], whose file the state keeps for the history. */
    private suspend fun show(image: Bitmap, mask: Bitmap, imagePath: String?) {
        // The nanosecond clock gives each mask a new file name, so each history entry can keep its
        // own file.
        val maskPath = withContext(Dispatchers.IO) { primaryViewModel.removeBackgroundRepository.saveBitmapWithPath(mask, "mask_" + System.nanoTime()) }
        primaryViewModel.uiState.value = primaryViewModel.uiState.value.copy(bitmap = image, imagePath = imagePath, maskPath = maskPath)
        binding?.editorView?.apply {
            this.mask = mask
            setImage(image)
        }
    }

    /** Takes the cut-out on to the background editor. */
    fun onDoneClicked() {
        // The job runs in the view's lifecycle scope with the mask the editor view hands back.
        binding?.editorView?.performAction { mask ->
            viewLifecycleOwner.lifecycleScope.launch { GenerateEditBackgroundJob(primaryViewModel, mask).run() }
        }
    }

    /** Opens the crop screen on the photo cut out by [mask]. */
    fun openCrop(mask: Bitmap) {
        val original = primaryViewModel.uiState.value.bitmap ?: return
        (activity as? RemoveBackgroundActivity)?.openCrop(original, mask)
    }

    /** Crops the cut-out to [cropRect] (photo pixels), chosen on the crop screen. */
    fun onCropped(cropRect: android.graphics.Rect) {
        val original = primaryViewModel.uiState.value.bitmap ?: return
        // The state before the crop goes on the history, for undo to return to.
        primaryViewModel.editHistory.undoStack.push(primaryViewModel.createSnapshot(false))
        // A new edit makes the undone states unreachable, so redo starts empty.
        primaryViewModel.editHistory.redoStack.clear()
        primaryViewModel.uiState.value = primaryViewModel.uiState.value.copy(cropRect = cropRect)
        // The crop job gets a mutable ARGB_8888 copy; the shown bitmap is left as it is.
        val source = original.copy(Bitmap.Config.ARGB_8888, true)
        viewLifecycleOwner.lifecycleScope.launch { OnCropActionJob(primaryViewModel, source).run() }
    }

    /** Goes back to an earlier (or later) state of the editor. */
    fun applySnapshot(snapshot: EditHistory.Snapshot) {
        primaryViewModel.undoStack = snapshot.undoStack
        primaryViewModel.redoStack = snapshot.redoStack
        // The brush view keeps its own stack objects and refills them, then redraws.
        binding?.editorView?.brushContainer?.brushImageView?.apply {
            undoStack.clear()
            undoStack.addAll(snapshot.undoStack)
            redoStack.clear()
            redoStack.addAll(snapshot.redoStack)
            invalidate()
        }
        // Empty snapshot paths are stored as null.
        primaryViewModel.uiState.value = primaryViewModel.uiState.value.copy(
            imagePath = snapshot.imagePath.ifEmpty { null },
            maskPath = snapshot.maskPath.ifEmpty { null },
            cropRect = snapshot.cropRect
        )
        viewLifecycleOwner.lifecycleScope.launch {
            // If either file fails to decode, the coroutine stops and the view keeps its previous
            // image, though the state already has the snapshot's paths.
            val image = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(snapshot.imagePath) } ?: return@launch
            val mask = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(snapshot.maskPath) } ?: return@launch
            // Only the photo the server cut out can be cropped again with the server's mask.
            val removal = secondaryViewModel.stateFlow.value
            // Example: a snapshot whose imagePath equals the removal's imageUri gets maskUri back;
            // one made from a cropped file gets null.
            primaryViewModel.imageUrl = if (snapshot.imagePath == removal.imageUri) removal.maskUri else null
            primaryViewModel.uiState.value = primaryViewModel.uiState.value.copy(bitmap = image)
            binding?.editorView?.apply {
                this.mask = mask
                setImage(image)
            }
        }
    }

    fun handleError(error: ErrorState) {
        val host = activity as? BaseActivity ?: return
        // Only ErrorState.Error opens a dialog; its button closes it and re-sends the removal only
        // when the error came from the removal action.
        when (error) {
            is ErrorState.Error -> host.showErrorDialog(error.errorType, error.message) { dialog ->
                dialog?.dismiss()
                if (error.uiState is RemoveBackgroundViewModel.RemoveBackgroundAction) secondaryViewModel.removeBackground()
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
