/*
 * Robolectric tests for the remove-background screen and its editor, crop and edit-background
 * fragments. `open()` first prepares a 100x80 photo through the editor view model's pick step,
 * then launches the activity. It waits until the main editor fragment holds both the server's mask
 * and a bitmap. Helpers find the editor fragment by tag, wait for the saved-image dialog's bitmap,
 * compare colours per channel with a tolerance, and send a down-move-up touch sequence. Tests
 * assert on mask and cut-out pixels, undo and redo stacks, composed backgrounds and error states.
 */
package ixvelio.app.remove.screen.removebg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.remove.coroutines.BitmapHandler
import app.dialogs.CommonDialogFragment
import app.removebg.editor.OnCropActionJob
import app.removebg.editor.RemoveBackgroundEditorViewModel
import backgroundeditor.RemoveBackgroundViewModel
import kotlinx.coroutines.flow.first
import event.ProcessEvent
import state.ErrorState
import state.ErrorType
import testing.io
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundType
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.tap
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.BackendRule
import testing.waitFor
import java.io.File

/**
 * NATIVE graphics mode makes bitmap drawing and `getPixel` give real colours.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBackgroundTest {
    @get:Rule
    val backend = BackendRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /** A 100x80 white photo with a red square (30..70, 20..60), prepared the way the picker does. */
    private fun open(): RemoveBackgroundActivity {
        preparePhoto()
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java).setup().get()
        // Both the mask and the view model's bitmap must be present before the cut-out counts as
        // loaded.
        waitFor { editor(activity).binding?.editorView?.mask != null && editor(activity).primaryViewModel.uiState.value.bitmap != null }
        return activity
    }

    private fun preparePhoto() {
        val photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)
        // The red square covers x 30..70 and y 20..60, so (50, 40) is inside it and (5, 5) is
        // outside it.
        Canvas(photo).apply { drawColor(Color.WHITE); drawRect(30f, 20f, 70f, 60f, Paint().apply { color = Color.RED }) }
        val src = File(app.cacheDir, "pick.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val handler = GlobalContext.get().get<BitmapHandler>()
        val picker = GlobalContext.get().get<RemoveBackgroundEditorViewModel>()
        picker.handleImageForRemoveBackground(Uri.fromFile(src))
        // The call blocks until the pick step reports `ProcessPickRemoveBackgroundDone`.
        io { picker.processEventsFlow.first { it == ProcessEvent.ProcessPickRemoveBackgroundDone } }
        // The pick must leave a non-empty cache file; the failure test overwrites this same file
        // with text to make the removal fail.
        assertTrue(handler.cacheFile().length() > 0)
    }

    /**
     * The cast throws if no fragment carries that tag.
     */
    private fun editor(a: RemoveBackgroundActivity) =
        a.supportFragmentManager.findFragmentByTag("RemoveBackgroundMainEditorFragment") as RemoveBackgroundMainEditorFragment

    private fun saved(a: RemoveBackgroundActivity): Bitmap? {
        // The wait is on `resultImage`, but the returned value is `resultBitmap`, which may still
        // be null.
        waitFor { a.savedImageDialog?.resultImage != null }
        return a.savedImageDialog?.resultBitmap
    }

    /**
     * The message shows both colours in hex when the check fails.
     */
    private fun near(expected: Int, actual: Int) = assertTrue(
        "${Integer.toHexString(expected)} ~ ${Integer.toHexString(actual)}",
        (0..3).all { Math.abs((expected shr (it * 8) and 255) - (actual shr (it * 8) and 255)) < 12 }
    )

    private fun drag(view: android.view.View, dx: Float) {
        // All three events share one timestamp. The touch starts at x 35, y 40, moves `dx` pixels
        // to the right and lifts there.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 35f, MotionEvent.ACTION_MOVE to 35f + dx, MotionEvent.ACTION_UP to 35f + dx).forEach { (action, x) ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 40f, 0))
        }
    }

    /**
     * The id must belong to a Button, or the cast throws.
     */
    private fun click(a: RemoveBackgroundActivity, id: Int) = a.findViewById<Button>(id).performClick()

    @Test
    fun cutOutShowsTheServersMaskOverThePhoto() {
        val activity = open()
        val view = editor(activity).binding!!.editorView
        val mask = view.mask!!
        // The server's mask is white where the red square was and black at the background corner.
        assertEquals(Color.WHITE, mask.getPixel(50, 40))
        assertEquals(Color.BLACK, mask.getPixel(5, 5))
        assertNotNull(view.brushContainer.brushImageView.drawable)
        // Loading the screen makes exactly one removal request.
        assertEquals(1, backend.server.requestCount("/api/rmbg/v1"))
    }

    @Test
    fun failedRemovalShowsErrorPopupWhoseRetryGetsTheCutOut() {
        val handler = GlobalContext.get().get<BitmapHandler>()
        // Text in place of an image makes the removal fail, so the screen shows the error popup.
        handler.cacheFile().writeText("not a photo")
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is CommonDialogFragment } }
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().single()
        // A valid photo is written back before the retry, so the retried removal can succeed.
        preparePhoto()
        popup.primaryAction.onAction(popup.dialog)
        waitFor { editor(activity).binding?.editorView?.mask != null }
        assertEquals(Color.WHITE, editor(activity).binding!!.editorView.mask!!.getPixel(50, 40))
    }

    @Test
    fun brushStrokeUndoRedoResetAndTheSavedCutOut() {
        val activity = open()
        val fragment = editor(activity)
        val brush = fragment.binding!!.editorView.brushContainer.brushImageView
        // The brush view is given the photo's 100x80 bounds before it receives the touch events.
        brush.layout(0, 0, 100, 80)
        brush.brushSize = 10f
        // With a brush size of 10, the stroke runs from x 35 to x 65 along y 40, across the middle
        // of the red square.
        drag(brush, 30f)
        // The view model records one undo entry for the stroke.
        assertEquals(1, fragment.primaryViewModel.undoStack!!.size)
        click(activity, R.id.btnUndo)
        // Undo moves the stroke from the brush's undo stack to its redo stack, and redo moves it
        // back.
        assertEquals(0, brush.undoStack.size)
        assertEquals(1, brush.redoStack.size)
        click(activity, R.id.btnRedo)
        assertEquals(1, brush.undoStack.size)
        // the stroke erases the middle of the cut-out that is saved
        click(activity, R.id.btnSaveCutOut)
        val cutOut = saved(activity)!!
        // (50, 40) lies on the stroke and is erased, while (50, 25) lies 15 pixels above the
        // stroke's line and keeps its red.
        assertEquals(0, Color.alpha(cutOut.getPixel(50, 40)))
        near(Color.RED, cutOut.getPixel(50, 25))
        click(activity, R.id.btnReset)
        // Reset clears both of the brush's stacks.
        assertEquals(0, brush.undoStack.size + brush.redoStack.size)
    }

    @Test
    fun cropGivesTheCroppedCutOutAndUndoGoesBack() {
        val activity = open()
        click(activity, R.id.btnCrop)
        // Shown: its crop frame is laid out over the cut-out.
        waitFor { activity.supportFragmentManager.fragments.any { it is CropImageFragment && it.isResumed && (it.binding!!.cropImageView.cropWindowRect?.width() ?: 0f) > 0 } }
        val crop = activity.supportFragmentManager.fragments.filterIsInstance<CropImageFragment>().single()
        val root = crop.binding!!.root
        // The ratio buttons sit in the container placed just before `btnDone` in the crop layout.
        val ratios = root.getChildAt(root.indexOfChild(crop.binding!!.btnDone) - 1) as ViewGroup
        (0 until ratios.childCount).map { ratios.getChildAt(it) as Button }.single { it.text == "1:1" }.performClick()
        assertEquals(listOf(1, 1), crop.binding!!.cropImageView.aspectRatio.let { listOf(it.first, it.second) })
        // The rect 20..80 by 10..70 is 60 by 60, which matches the 1:1 ratio just chosen.
        crop.binding!!.cropImageView.cropRect = Rect(20, 10, 80, 70)
        crop.binding!!.btnDone.performClick()
        val fragment = editor(activity)
        waitFor { fragment.primaryViewModel.uiState.value.bitmap?.width == 60 }
        val cropped = fragment.primaryViewModel.uiState.value.bitmap!!
        assertEquals(60, cropped.height)
        // Cropped (2, 2) maps to original (22, 12), which is outside the red square and so
        // transparent; cropped (30, 30) maps to (50, 40), which is inside it.
        assertEquals(0, Color.alpha(cropped.getPixel(2, 2)))
        near(Color.RED, cropped.getPixel(30, 30))
        click(activity, R.id.btnUndo)
        // Undo returns to the uncropped 100x80 cut-out, and redo brings back the 60-pixel crop.
        waitFor { fragment.primaryViewModel.uiState.value.bitmap?.width == 100 }
        assertEquals(80, fragment.primaryViewModel.uiState.value.bitmap!!.height)
        click(activity, R.id.btnRedo)
        waitFor { fragment.primaryViewModel.uiState.value.bitmap?.width == 60 }
        assertEquals(60, fragment.primaryViewModel.uiState.value.bitmap!!.width)
        // reset brings back the server's cut-out of the whole photo
        click(activity, R.id.btnReset)
        waitFor { fragment.primaryViewModel.uiState.value.bitmap?.width == 100 }
        // After the reset, the brush view also shows the full-width image.
        assertEquals(100, fragment.binding!!.editorView.brushContainer.brushImageView.drawable.intrinsicWidth)
    }

    @Test
    fun saveCutOutWritesATransparentPngAndOpensThePopup() {
        val activity = open()
        click(activity, R.id.btnSaveCutOut)
        val cutOut = saved(activity)!!
        assertEquals(100, cutOut.width)
        assertEquals(0, Color.alpha(cutOut.getPixel(5, 5)))
        // The saved PNG keeps the original width, a transparent background and the red subject.
        near(Color.RED, cutOut.getPixel(50, 40))
    }

    private fun editBackground(activity: RemoveBackgroundActivity): EditBackgroundFragment {
        click(activity, R.id.btnEditBackground)
        // Buttons inside the fragment are tapped only after it is resumed.
        waitFor { activity.supportFragmentManager.fragments.any { it is EditBackgroundFragment && it.isResumed } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<EditBackgroundFragment>().single()
        // Index 2 of `backgrounds` holds the catalogue photos; the wait lasts until they have
        // loaded.
        waitFor { (fragment.viewModel.uiState.value.backgrounds?.getOrNull(2) as? BackgroundType.Photo)?.backgrounds?.isNotEmpty() == true }
        return fragment
    }

    @Test
    fun editBackgroundOnPickedColourWithOpacityUndoRedoAndSave() {
        val activity = open()
        val fragment = editBackground(activity)
        val vm = fragment.viewModel
        // the colour list's header opens the colour picker, which sends back the colour typed in
        activity.findViewById<RecyclerView>(R.id.rvBackgrounds).tap(0)
        waitFor { fragment.childFragmentManager.findFragmentByTag("ColorPickerDialog") != null }
        // The result is delivered as the colour picker would deliver it, with the hex digits only;
        // the view model stores it as "#0000FF".
        fragment.childFragmentManager.setFragmentResult("color_picker", Bundle().apply { putString("bundle_color", "0000FF") })
        assertEquals("#0000FF", vm.uiState.value.selectedBackground?.second)
        vm.updateOpacity(50f, true)
        click(activity, R.id.btnUndoBackground)
        // Undo brings back an opacity of 100, and redo restores 50.
        assertEquals(100f, vm.uiState.value.opacity)
        click(activity, R.id.btnRedoBackground)
        assertEquals(50f, vm.uiState.value.opacity)
        // the same choice again adds no entry; undo stops at the first entry, redo at the last
        vm.updateOpacity(50f, true)
        assertEquals(3, vm.historyIndex.value)
        repeat(3) { click(activity, R.id.btnUndoBackground) }
        // History holds three entries: the initial white background, the blue colour and the 50
        // opacity. Three undos stop at the first entry, and three redos return to the last.
        assertEquals(1, vm.undoStack.size)
        assertEquals("#FFFFFF", vm.uiState.value.selectedBackground?.second)
        repeat(3) { click(activity, R.id.btnRedoBackground) }
        assertEquals(3, vm.undoStack.size)
        // the chosen cut-out is moved by a drag, which undo takes back
        val picture = activity.findViewById<EditBackgroundView>(R.id.editBackgroundView)
        // Tapping the layer image selects the cut-out before it is dragged.
        picture.binding.layerImageView.performClick()
        drag(picture, 30f)
        assertEquals(30f, vm.uiState.value.objectInfo!!.c)
        click(activity, R.id.btnUndoBackground)
        // Undo takes back the move, leaving no object info; redo restores it before the save.
        assertEquals(null, vm.uiState.value.objectInfo)
        click(activity, R.id.btnRedoBackground)
        click(activity, R.id.btnSaveBackground)
        val onColour = saved(activity)!!
        // An opacity of 50 blends the blue background at about half alpha (127 of 255).
        near(Color.argb(127, 0, 0, 255), onColour.getPixel(2, 2))
        near(Color.RED, onColour.getPixel(50, 40))
    }

    @Test
    fun editBackgroundOnCataloguePhotoWithBlurAndOnAPickedPhoto() {
        val activity = open()
        val fragment = editBackground(activity)
        val vm = fragment.viewModel
        click(activity, R.id.btnTabPhoto)
        val photos = vm.uiState.value.backgrounds!![2] as BackgroundType.Photo
        // The catalogue offers three photos, and the first one is chosen.
        assertEquals(3, photos.backgrounds.size)
        fragment.onPhotoSelected(photos, photos.backgrounds.first().url!!)
        vm.updateOpacity(60f, true)
        // On a photo background, `updateOpacity` sets the blur value to 60.
        assertEquals(60f, vm.uiState.value.blur)
        val shown = activity.findViewById<EditBackgroundView>(R.id.editBackgroundView).binding.backgroundImageView
        // The wait lasts until the catalogue photo has decoded into the background view.
        waitFor { (shown.drawable as BitmapDrawable).bitmap.getPixel(2, 2) != 0 }
        near(0xFF4A90D9.toInt(), (shown.drawable as BitmapDrawable).bitmap.getPixel(2, 2))
        click(activity, R.id.btnSaveBackground)
        val onPhoto = saved(activity)!!
        near(0xFF4A90D9.toInt(), onPhoto.getPixel(2, 2))
        near(Color.RED, onPhoto.getPixel(50, 40))
        // a photo of the person's own, picked through the picker sent back as a result
        click(activity, R.id.btnTabUpload)
        // On the upload tab, the first item opens the picker for a result.
        activity.findViewById<RecyclerView>(R.id.rvBackgrounds).tap(0)
        val asked = shadowOf(activity).nextStartedActivityForResult
        // The picker is started with `SHOULD_SEND_RESULT` set to true.
        assertTrue(asked.intent.getBooleanExtra("SHOULD_SEND_RESULT", false))
        val own = File(app.cacheDir, "own.png").apply {
            outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The picker's answer is simulated with a file Uri to a 20x20 green PNG.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(own)))
        // Index 1 of `backgrounds` holds the user's own photos; the picked photo becomes the only
        // one and is selected, in mode 1.
        val local = { vm.uiState.value.backgrounds!![1] as BackgroundType.Photo }
        waitFor { local().backgrounds.isNotEmpty() }
        assertEquals(1, vm.uiState.value.mode)
        assertEquals(local().backgrounds.single().url, vm.uiState.value.selectedBackground?.second)
    }

    @Test
    fun cropWithoutAreaSavesAsIsAndAMissingMaskIsAnApiError() {
        val vm = GlobalContext.get().get<RemoveBackgroundEditorViewModel>()
        val source = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // A crop job over a plain 30x20 bitmap saves the image unchanged and clears the loading
        // state.
        io { OnCropActionJob(vm, source).run() }
        val kept = BitmapFactory.decodeFile(vm.savedPath.value)
        assertEquals(30, kept.width)
        near(Color.BLUE, kept.getPixel(10, 10))
        assertEquals(null, vm.loadingState.value)
        val removal = GlobalContext.get().get<RemoveBackgroundViewModel>()
        val error = io {
            // A text file as the photo, with "/files/none.png" as the mask path, makes processing
            // fail with an API error.
            removal.processBackground(File(app.cacheDir, "pick.png").apply { writeText("x") }.path, "/files/none.png", null, false)
            // The first value on `discountFlow` is the error; the cast throws if anything else
            // arrives.
            removal.discountFlow.first()
        } as ErrorState.Error
        assertEquals(ErrorType.API, error.errorType)
        // The error records `Process` as the action.
        assertEquals(RemoveBackgroundViewModel.RemoveBackgroundAction.Process, error.uiState)
    }
}
