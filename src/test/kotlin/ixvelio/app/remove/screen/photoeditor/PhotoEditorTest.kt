/*
 * Drives the photo editor screen under Robolectric with the test backend. One test adds and clears
 * text, picks items in the crop and adjust menus, then walks the undo, redo and reset history and
 * leaves by back. The other checks that saving shows the download tier popup to a non-premium user
 * and skips it for a premium one. Every screen is built fresh over a photo written by
 * preparePhoto.
 */
package ixvelio.app.remove.screen.photoeditor

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.DownloadCallbackSubmit
import app.dialogs.DownloadEnhanceImageFragment
import dialogs.ConfirmDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.photoeditor.text.input.TextInputDialog
import ixvelio.app.remove.screen.photoeditor.view.EditorGraphicView
import ixvelio.app.remove.screen.preparePhoto
import ixvelio.app.remove.screen.shown
import ixvelio.app.remove.screen.tap
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import premium.PremiumPrefs
import testing.BackendRule
import testing.io
import testing.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditorTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * The photo is prepared before the activity is built, so it already exists when setup runs.
     */
    private fun open(): EditorActivity {
        preparePhoto()
        return Robolectric.buildActivity(EditorActivity::class.java).setup().get()
    }

    @Test
    fun textClearMenusUndoRedoResetAndBack() {
        val screen = open()
        screen.tap(R.id.btnText)
        val input = screen.shown<TextInputDialog>()!!
        input.binding.textInput.setText("Hello")
        input.binding.sizeSlider.value = 30f
        tap(input.binding.vConfirm)
        val graphics = screen.findViewById<EditorGraphicView>(R.id.graphicView)
        val text = graphics.getChildAt(0) as TextView
        assertEquals("Hello", text.text.toString())
        // textSize is in pixels; dividing by scaledDensity gives back the slider's 30 sp, within
        // 0.01.
        assertEquals(30f, text.textSize / screen.resources.displayMetrics.scaledDensity, 0.01f)
        assertNull(screen.shown<TextInputDialog>())
        screen.tap(R.id.btnClear)
        assertEquals(0, graphics.childCount)

        // Both menu rows get the same check: tapping the second of their three children selects
        // the item with that label and marks only that child selected.
        for ((row, selected) in listOf(R.id.cropMenu to { screen.cropMenu.selectedItem?.name }, R.id.adjustMenu to { screen.adjustMenu.selectedItem?.name })) {
            val items = screen.findViewById<LinearLayout>(row)
            tap(items.getChildAt(1))
            assertEquals((items.getChildAt(1) as TextView).text, selected())
            assertEquals(listOf(false, true, false), (0 until items.childCount).map { items.getChildAt(it).isSelected })
        }

        val vm = screen.viewModel
        val first = vm.current.value!!
        // A second prepared photo gives a state distinct from the first. After applyState makes it
        // current, the buttons are refreshed by hand so they reflect the new history before the
        // taps below.
        val step = EditorState(preparePhoto(path = File(RuntimeEnvironment.getApplication().cacheDir, "step.png")).path)
        vm.applyState(step, false)
        screen.updateUndoRedoButtons()
        screen.tap(R.id.btnUndo)
        assertEquals(first, vm.current.value)
        screen.tap(R.id.btnRedo)
        assertEquals(step, vm.current.value)
        screen.tap(R.id.btnReset)
        // Reset only happens once the confirm dialog's OK is tapped. It brings back the first
        // state, leaves it alone on the undo stack and disables redo.
        tap(screen.shown<ConfirmDialogFragment>()!!.requireView().findViewById(R.id.vOk))
        assertEquals(first, vm.current.value)
        assertEquals(listOf(first), vm.history.undoStack.toList())
        assertTrue(!screen.findViewById<View>(R.id.btnRedo).isEnabled)

        screen.tap(R.id.ivBack)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun saveGoesThroughTheTierPopupUnlessPremium() {
        // The tier is stored before the screen is built so the save path sees a non-premium user.
        io { PremiumPrefs.store(false) }
        val screen = open()
        screen.tap(R.id.btnSave)
        val popup = screen.shown<DownloadEnhanceImageFragment>()!!
        // Nothing is saved while the popup waits; continuing saves and then shows the download
        // confirmation.
        assertNull(screen.viewModel.savedUri.value)
        tap(popup.requireView().findViewById(R.id.vContinue))
        waitFor { screen.shown<DownloadCallbackSubmit>() != null }
        assertTrue(screen.viewModel.savedUri.value != null)

        // With premium stored, saving goes straight through: no popup, but the confirmation still
        // shows.
        io { PremiumPrefs.store(true) }
        val premium = open()
        premium.tap(R.id.btnSave)
        waitFor { premium.viewModel.savedUri.value != null }
        assertNull(premium.shown<DownloadEnhanceImageFragment>())
        assertTrue(premium.shown<DownloadCallbackSubmit>() != null)
    }
}
