/*
 * Robolectric tests of the object-removal editor against the test backend. They cover the object
 * scan on opening, selecting objects by mask or in the list, brush strokes, and erasing on the
 * server. They also cover magic fill, undo, redo and revert, saving to the gallery, error popups
 * with retry, and the back confirmation. Every test starts with open(), which writes a 200x100
 * white JPEG with a red box at (50,20)-(90,60) into the BitmapHandler cache file, builds the
 * activity and waits for the scan to end. Helpers act through the binding and synthetic touches.
 * Results are read from the view model's flows, its undo and redo stacks, the dialogs in the
 * fragment manager and the backend's request counts per endpoint.
 */
package ixvelio.app.remove.screen.editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialogs.CommonDialogFragment
import app.dialogs.DownloadCallbackSubmit
import app.dialogs.DownloadImageSelectionFragment
import app.remove.coroutines.BitmapHandler
import app.remove.editor.ImageQuality
import app.remove.editor.RemoveObjectViewModel.EditorEvent
import dialogs.ConfirmDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BottomToolsView.ToolMode
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import model.EditState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.PreferenceHelper
import premium.PremiumPrefs
import prefs.dataStore
import androidx.datastore.preferences.core.edit
import testing.io
import testing.BackendRule
import testing.online
import testing.waitFor
import uistate.EditorUiState
import java.io.IOException
import java.io.OutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The snap_edit preferences, where open() stores the tutorial flags and where the tutorial
     * test reads them back.
     */
    private val prefs get() = app.getSharedPreferences("snap_edit", 0)
    /**
     * Reassigned by every open(), so one test can open the screen twice.
     */
    private lateinit var activity: RemoveObjectActivity
    /**
     * These getters always reach the current activity, never one from an earlier open().
     */
    private val vm get() = activity.viewModel
    private val pad get() = activity.binding.vSnapPad
    private val draw get() = pad.binding.drawView
    private val list get() = activity.binding.vObjectDetect.detectedObjectAdapter

    private fun open(intent: Intent? = null, tutorialSeen: Boolean = true, withObject: Boolean = true) {
        // commit() writes synchronously, so the flags are stored before the activity is built
        // below.
        if (tutorialSeen) prefs.edit().putBoolean("SHOWN_AI_TUTORIAL", true).putBoolean("show_brush", true).commit()
        val photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.WHITE)
            // withObject = false leaves a plain white photo, for which the scan must find nothing.
            if (withObject) drawRect(50f, 20f, 90f, 60f, Paint().apply { color = Color.RED })
        }
        // The photo goes to the cache file of the Koin-provided BitmapHandler, which is where the
        // editor is opened to load it from.
        GlobalContext.get().get<BitmapHandler>().cacheFile().outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        activity = Robolectric.buildActivity(RemoveObjectActivity::class.java, intent).setup().get()
        // The scan is over once the state reaches any of these three. Tests that need objects
        // assert the state themselves.
        waitFor { vm.uiState.value.let { it == EditorUiState.ObjectsFound || it == EditorUiState.NoObjects || it == EditorUiState.NoNetwork } }
    }

    private fun offline(offline: Boolean) = if (offline) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // Offline means giving the active network a capabilities object with no capabilities. Back
        // online is left to the testing helper online.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
    } else online(app)

    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        // One event per point, 10 ms apart and sharing one down time: DOWN for the first point, UP
        // for the last, MOVE in between. Two equal points make a tap. A single point sends only
        // DOWN, because index 0 matches first.
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, y, 0))
        }
        // Used as a pause: the condition is never true, so the test waits out the 100 limit before
        // checking.
        waitFor(100) { false }
    }

    /** Taps the first detected object's mask on the pad (AUTO mode). */
    private fun tapObject() {
        activity.binding.bottomToolsView.selectMode(ToolMode.AUTO)
        // The box is in photo pixels (left, top, right, bottom), as the opening test shows. Its
        // centre is scaled from the 200 px photo to the drawn image bounds. For example, bounds
        // 400 wide starting at x = 0 map the centre x of 70 to 140.
        val box = vm.detectionState.value.detectedObjects!![0].box
        val b = draw.imageBounds
        val scale = b.width() / 200f
        val at = b.left + (box[0] + box[2]) / 2 * scale to b.top + (box[1] + box[3]) / 2 * scale
        touch(draw, at, at)
    }

    /**
     * True while the pixel is strongly red: red above 200 and green below 80. At (70,40), the
     * centre of the box, anything that replaces the red fails it.
     */
    private fun redAt(x: Int, y: Int) = Color.red(vm.bitmapFlow.value!!.getPixel(x, y)) > 200 &&
        Color.green(vm.bitmapFlow.value!!.getPixel(x, y)) < 80

    /**
     * Selects the object, taps remove, and waits for one state on the undo stack with the editor
     * Ready again. It therefore expects the stack to be empty beforehand.
     */
    private fun erase() {
        tapObject()
        activity.binding.vRemove.performClick()
        waitFor { vm.undoRedoController.undoStack.size == 1 && vm.uiState.value == EditorUiState.Ready }
    }

    /**
     * The most recently added dialog of the type, so after a second error the newer popup is
     * returned.
     */
    private inline fun <reified T : DialogFragment> dialog(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    @Test
    fun openLoadsThePhotoScansItAndListsTheObjects() {
        open()
        assertNotNull(vm.bitmapFlow.value)
        // The single red box must be found as id "1", with its box rounded to the pixels open()
        // drew.
        assertEquals(listOf("1"), vm.detectionState.value.detectedObjects!!.map { it.id })
        assertEquals(listOf(50f, 20f, 90f, 60f), vm.detectionState.value.detectedObjects!![0].box.toList().map { Math.round(it).toFloat() })
        assertEquals(1, list.itemCount)
        // The tutorial is not inflated, because open() marked it as seen.
        assertNull(activity.tutorialBinding)
        // The brush tooltip shows once (MANUAL is the first tool).
        waitFor { PreferenceHelper.getBoolean("SHOWN_TOOLTIP_EXPLAIN_BRUSH_TOOL", false, PreferenceHelper.getPrefs()) }
        assertTrue(PreferenceHelper.getBoolean("SHOWN_TOOLTIP_EXPLAIN_BRUSH_TOOL", false, PreferenceHelper.getPrefs()))
        // A plain photo: no objects, an empty list.
        open(withObject = false)
        assertEquals(EditorUiState.NoObjects, vm.uiState.value)
        assertEquals(0, list.itemCount)
    }

    @Test
    fun firstRunShowsTheTutorialUntilBothStepsAreSeenAndOneTouchSkipsIt() {
        open(tutorialSeen = false)
        val tutorial = activity.tutorialBinding!!
        assertTrue(tutorial.overlay.isShown)
        // Taps the action button up to three times, pausing 100 ms after each and stopping once
        // the overlay hides. Both step flags must then be stored.
        repeat(3) { if (tutorial.overlay.isShown) tutorial.btnTutorialAction.performClick(); waitFor(100) { false } }
        assertFalse(tutorial.overlay.isShown)
        assertTrue(prefs.getBoolean("SHOWN_AI_TUTORIAL", false) && prefs.getBoolean("show_brush", false))
        // Clearing the prefs makes the tutorial unseen again. The 1_touch tab must still skip it
        // and select the AUTO tool.
        prefs.edit().clear().commit()
        open(Intent(app, RemoveObjectActivity::class.java).putExtra("tab", "1_touch"), tutorialSeen = false)
        assertNull(activity.tutorialBinding)
        assertEquals(ToolMode.AUTO, activity.binding.bottomToolsView.selectedMode)
    }

    @Test
    fun tappingAMaskOrSelectAllSelectsInBothPlacesAndShowsRemove() {
        open()
        activity.binding.bottomToolsView.selectMode(ToolMode.AUTO)
        // Remove is INVISIBLE, not GONE, until something is selected.
        assertEquals(View.INVISIBLE, activity.binding.vRemove.visibility)
        tapObject()
        assertEquals(listOf("1"), pad.selectedIds)
        assertTrue(list.items[0].isSelected)
        assertEquals(View.VISIBLE, activity.binding.vRemove.visibility)
        // A second tap on the same mask must deselect it on the pad and in the list alike.
        tapObject()
        assertEquals(emptyList<String>(), pad.selectedIds)
        assertFalse(list.items[0].isSelected)
        val selectAll = activity.binding.vObjectDetect.findViewById<TextView>(R.id.selectAll)
        selectAll.performClick()
        assertEquals(listOf("1"), pad.selectedIds)
        // With everything selected, the button's label changes to the deselect-all string.
        assertEquals(app.getString(R.string.editor_deselect_all), selectAll.text.toString())
        selectAll.performClick()
        assertEquals(emptyList<String>(), pad.selectedIds)
        assertEquals(View.INVISIBLE, activity.binding.vRemove.visibility)
        // The object is no person: the people tab lists nothing, the other tab lists it.
        activity.binding.vObjectDetect.findViewById<View>(R.id.tabPeople).performClick()
        assertEquals(0, list.itemCount)
        activity.binding.vObjectDetect.findViewById<View>(R.id.tabOther).performClick()
        assertEquals(1, list.itemCount)
    }

    @Test
    fun brushStrokesUndoRedoAndHoldToCompare() {
        open()
        activity.binding.bottomToolsView.selectMode(ToolMode.MANUAL)
        assertEquals(View.VISIBLE, activity.binding.vEditor.visibility)
        val slider = activity.binding.vEditor.findViewById<SeekBar>(R.id.brushSizeSlider)
        // Progress 60 must give a brush size of 60. While the slider is tracked, the preview must
        // show 60 px wide; it goes GONE when tracking stops.
        slider.progress = 60
        shadowOf(slider).onSeekBarChangeListener.onStartTrackingTouch(slider)
        assertEquals(View.VISIBLE to 60, activity.binding.brushPreview.let { it.visibility to it.layoutParams.width })
        assertEquals(60f, draw.brushSize)
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        assertEquals(View.GONE, activity.binding.brushPreview.visibility)
        activity.binding.vEditor.lassoTabView.performClick()
        assertTrue(draw.lassoMode)
        activity.binding.vEditor.brushTabView.performClick()
        // After switching from lasso back to brush, a three-point stroke must add exactly one
        // path.
        touch(draw, 100f to 100f, 150f to 120f, 160f to 130f)
        assertEquals(1, draw.paths.size)
        // The mask sent for removal is solid black wherever the stroke painted.
        var mask: Bitmap? = null
        pad.exportBitmap { mask = it }
        waitFor { mask != null }
        val pixels = mask!!.let { m -> IntArray(m.width * m.height).also { m.getPixels(it, 0, m.width, 0, 0, m.width, m.height) } }
        // Every mask pixel is either fully transparent (0) or opaque black, and more than 100 are
        // black.
        assertTrue(pixels.count { it == Color.BLACK } > 100 && pixels.all { it == 0 || it == Color.BLACK })
        assertEquals(View.VISIBLE, activity.binding.vRemove.visibility)
        activity.binding.btnUndo.performClick()
        assertEquals(0, draw.paths.size)
        activity.binding.btnRedo.performClick()
        assertEquals(1, draw.paths.size)
        // A full tap, DOWN then UP, leaves the original hidden. Only a lone DOWN, a press still
        // held, shows the original image.
        touch(activity.binding.btnPreview, 1f to 1f, 1f to 1f)
        assertEquals(View.GONE, pad.binding.originalImage.visibility)
        val t = SystemClock.uptimeMillis()
        activity.binding.btnPreview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(View.VISIBLE, pad.binding.originalImage.visibility)
    }

    @Test
    fun removeErasesTheSelectedObjectOnTheServerAndOffersMagicFill() {
        open()
        assertTrue(redAt(70, 40))
        erase()
        assertFalse(redAt(70, 40))
        // One erase request after a single removal.
        assertEquals(1, backend.server.requestCount("/api/object_removal/v6/erase"))
        assertEquals(View.VISIBLE, activity.binding.magicFillButton.visibility)
        assertEquals(0, list.itemCount) // the removed object leaves the list
        // A brush stroke alone is erased too.
        activity.binding.bottomToolsView.selectMode(ToolMode.MANUAL)
        touch(draw, 20f to 60f, 60f to 60f)
        activity.binding.vRemove.performClick()
        // The stroke is erased by a second request and adds a second undo state.
        waitFor { vm.undoRedoController.undoStack.size == 2 }
        assertEquals(2, backend.server.requestCount("/api/object_removal/v6/erase"))
    }

    @Test
    fun magicFillAsksForARatingAfterTheSecondAndThenNeedsPremium() {
        open()
        erase()
        assertTrue(activity.findViewById<TextView>(R.id.magic_fill_message).isShown)
        // Each fill pushes one more state after the erase's: 2 entries, then 3. The newest state
        // must be marked isMagicFill.
        repeat(2) { n ->
            activity.binding.magicFillButton.performClick()
            waitFor { vm.undoRedoController.undoStack.size == 2 + n && vm.uiState.value == EditorUiState.Ready }
            assertTrue(vm.undoRedoController.current()!!.isMagicFill)
            assertEquals(EditorUiState.Ready, vm.uiState.value)
        }
        assertEquals(2, backend.server.requestCount("/api/inpaintSD/v1"))
        assertTrue(activity.findViewById<View>(R.id.good).isShown)
        // Answering the rating prompt with good must clear shouldShowFeedback.
        activity.findViewById<View>(R.id.good).performClick()
        waitFor(200) { false }
        assertFalse(vm.viewState.value.shouldShowFeedback)
        // freeMagicFillRun is 2: the third goes to the premium plans.
        activity.binding.magicFillButton.performClick()
        // The third fill starts the premium plans for a result and sends no request, so the count
        // stays at 2.
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
        assertEquals(2, backend.server.requestCount("/api/inpaintSD/v1"))
    }

    @Test
    fun undoRedoAndRevertMoveBetweenTheStatesAndTheirImages() {
        open()
        erase()
        activity.binding.btnUndo.performClick()
        waitFor { redAt(70, 40) }
        // Undo moves the erase to the redo stack, giving sizes 0 and 1, and the red object
        // returns; redo moves it back.
        assertEquals(0 to 1, vm.undoRedoController.undoStack.size to vm.undoRedoController.redoStack.size)
        activity.binding.btnRedo.performClick()
        waitFor { !redAt(70, 40) }
        assertEquals(1 to 0, vm.undoRedoController.undoStack.size to vm.undoRedoController.redoStack.size)
        // Revert asks for confirmation. Its OK must empty both stacks and bring back the red
        // object.
        activity.binding.imgReload.performClick()
        waitFor(300) { false }
        dialog<ConfirmDialogFragment>()!!.requireView().findViewById<View>(R.id.vOk).performClick()
        waitFor { redAt(70, 40) }
        assertEquals(0 to 0, vm.undoRedoController.undoStack.size to vm.undoRedoController.redoStack.size)
    }

    @Test
    fun saveAsksTheTierWritesTheGalleryAndOpensTheSavedImagePopup() {
        open()
        erase()
        activity.binding.tvSave.performClick()
        waitFor(300) { false }
        // Choosing the standard tier in the quality dialog starts the save.
        dialog<DownloadImageSelectionFragment>()!!.requireView().findViewById<View>(R.id.layoutStandard).performClick()
        waitFor { vm.uiState.value == EditorUiState.Saved && dialog<DownloadCallbackSubmit>() != null }
        // The saved URI must resolve to exactly one row.
        app.contentResolver.query(vm.savedImage!!.imageURI!!, null, null, null, null)!!.use { assertEquals(1, it.count) }
        // Save stays disabled after the image is saved.
        assertFalse(activity.binding.tvSave.isEnabled)
        // The popup offers the editor's services; "save again" logs it and closes the popup.
        val popup = dialog<DownloadCallbackSubmit>()!!
        assertEquals(listOf("remove_object", "one_touch"), popup.supportedServices)
        popup.requireView().findViewById<View>(R.id.vSaveAgain).performClick()
        waitFor(300) { false }
        assertFalse(popup.isAdded)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.contains("POPUP_SAVED_IMAGE_CLICK_SAVE_AGAIN") })
    }

    @Test
    fun aFailedGalleryWriteShowsTheErrorPopupWhoseRetrySaves() {
        open()
        erase()
        // The gallery's first image file can't be written (the disk is full).
        var full = true
        // Writes to the first MediaStore image URI get a stream that throws while full is true;
        // once full is false, the supplier returns null.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")) {
            object : OutputStream() { override fun write(b: Int) = throw IOException("disk full") }.takeIf { full }
        }
        // SaveImage is sent straight to onStateChanged, so the quality dialog is skipped.
        activity.onStateChanged(EditorEvent.SaveImage(ImageQuality.BEST))
        waitFor { dialog<CommonDialogFragment>() != null }
        // The failure must leave no saved image and must not open the saved popup.
        assertNull(vm.savedImage)
        assertNull(dialog<DownloadCallbackSubmit>())
        full = false
        // Writes now succeed, so Retry on the error popup must complete the save.
        dialog<CommonDialogFragment>()!!.requireView().findViewById<View>(R.id.vPrimary).performClick()
        waitFor { dialog<DownloadCallbackSubmit>() != null }
        assertEquals(EditorUiState.Saved, vm.uiState.value)
    }

    @Test
    fun theScanSessionStaysWhileEachEditCarriesItsResultSession() {
        open()
        // The session id set by the opening scan.
        val scan = vm.getSessionId()
        erase()
        activity.binding.magicFillButton.performClick()
        waitFor { vm.undoRedoController.undoStack.size == 2 && vm.uiState.value == EditorUiState.Ready }
        val fill = vm.getSessionId()
        // The fill must bring a new session id that differs from the scan's.
        assertTrue(scan.isNotEmpty() && fill != scan)
        // The next erase goes to the fill's session, which the server answers with.
        activity.binding.bottomToolsView.selectMode(ToolMode.MANUAL)
        touch(draw, 20f to 60f, 60f to 60f)
        activity.binding.vRemove.performClick()
        waitFor { vm.undoRedoController.undoStack.size == 3 }
        assertEquals(fill, vm.getSessionId())
        // A rescan still scans the original photo's session: its object is found again.
        activity.onStateChanged(EditorEvent.ScanError)
        // ScanError triggers a second auto_suggest request, which must end in ObjectsFound.
        waitFor { backend.server.requestCount("/api/object_removal/v7/auto_suggest") == 2 && vm.uiState.value == EditorUiState.ObjectsFound }
        assertEquals(1, vm.detectionState.value.detectedObjects!!.size)
    }

    @Test
    fun errorsShowThePopupWhoseRetryRedoesTheScanAndTheRemoval() {
        // Offline before opening, so the scan fails and shows an error popup.
        offline(true)
        open()
        waitFor { dialog<CommonDialogFragment>() != null }
        offline(false)
        dialog<CommonDialogFragment>()!!.requireView().findViewById<View>(R.id.vPrimary).performClick()
        waitFor { vm.uiState.value == EditorUiState.ObjectsFound }
        assertEquals(1, vm.detectionState.value.detectedObjects!!.size)
        tapObject()
        offline(true)
        // The scan's popup is kept, so the wait below needs a newer popup from the failed removal.
        val first = dialog<CommonDialogFragment>()
        activity.binding.vRemove.performClick()
        waitFor { dialog<CommonDialogFragment>().let { it != null && it !== first } }
        offline(false)
        dialog<CommonDialogFragment>()!!.requireView().findViewById<View>(R.id.vPrimary).performClick()
        // Retry must perform the removal: one undo state, and the red is gone.
        waitFor { vm.undoRedoController.undoStack.size == 1 }
        assertFalse(redAt(70, 40))
    }

    @Test
    fun retryDispatchRedoesTheCallOfEachErrorEvent() {
        open()
        erase()
        // Each error event sent to onStateChanged must redo its own call. MagicFillError makes a
        // fill request, ScanError a second scan, NetworkError a second erase, and SaveImage a
        // save.
        activity.onStateChanged(EditorEvent.MagicFillError)
        waitFor { backend.server.requestCount("/api/inpaintSD/v1") == 1 }
        activity.onStateChanged(EditorEvent.ScanError)
        waitFor { backend.server.requestCount("/api/object_removal/v7/auto_suggest") == 2 }
        activity.binding.bottomToolsView.selectMode(ToolMode.MANUAL)
        touch(draw, 20f to 60f, 60f to 60f)
        // The stroke drawn just before gives the NetworkError retry something to erase.
        activity.onStateChanged(EditorEvent.NetworkError)
        waitFor { backend.server.requestCount("/api/object_removal/v6/erase") == 2 }
        activity.onStateChanged(EditorEvent.SaveImage(ImageQuality.BEST))
        waitFor { vm.uiState.value == EditorUiState.Saved }
        assertNotNull(vm.savedImage)
    }

    @Test
    fun premiumSavesBestAtOnceWithOneMaskPerResultSessionAndKind() {
        open()
        // An EditState with the given result session and magic-fill flag; its other fields are
        // null, empty or placeholder values.
        fun state(session: String, magic: Boolean) = EditState(null, "m", false, session, null, null, emptyList(), magic)
        // Four states form three distinct pairs of session and kind: (s, plain), (s, fill) and (t,
        // plain). The saved name must therefore end in _3.jpg.
        vm.undoRedoController.undoStack.addAll(listOf(state("s", false), state("s", false), state("s", true), state("t", false)))
        // Premium is switched on only for this save. The finally block switches it off again even
        // if the save fails.
        io { app.dataStore.edit { it[PremiumPrefs.IS_PREMIUM] = true } }
        try {
            activity.binding.tvSave.performClick()
            waitFor { vm.savedImage != null }
        } finally {
            io { app.dataStore.edit { it[PremiumPrefs.IS_PREMIUM] = false } }
        }
        // As a premium user, the quality dialog must never appear.
        assertNull(dialog<DownloadImageSelectionFragment>())
        app.contentResolver.query(vm.savedImage!!.imageURI!!, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)!!.use {
            it.moveToFirst()
            // The actual name is passed as the failure message.
            assertTrue(it.getString(0), it.getString(0).endsWith("_3.jpg"))
        }
    }

    @Test
    fun backAsksToConfirmOnlyWithUnsavedEdits() {
        open()
        // With no edits, back finishes the screen at once.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        open()
        erase()
        // After an erase, back must open a confirm dialog instead of finishing, and only its OK
        // finishes the screen.
        activity.onBackPressed()
        waitFor(300) { false }
        assertFalse(activity.isFinishing)
        dialog<ConfirmDialogFragment>()!!.requireView().findViewById<View>(R.id.vOk).performClick()
        assertTrue(activity.isFinishing)
    }
}
