/*
 * One Robolectric test walks the sky screen's history and action buttons. It seeds the view
 * model's undo stack with two prepared images, then checks undo, a confirmed revert, retry after
 * an error, and Save.
 */
package ixvelio.app.remove.screen.skywizard

import android.view.View
import app.dialogs.DownloadCallbackSubmit
import dialogs.ConfirmDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.preparePhoto
import ixvelio.app.remove.screen.shown
import ixvelio.app.remove.screen.tap
import kotlinx.coroutines.flow.update
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import testing.BackendRule
import testing.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SkyWizardTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun undoRevertRetryAndSave() {
        preparePhoto()
        val screen = Robolectric.buildActivity(SkyWizardActivity::class.java).setup().get()
        val vm = screen.viewModel
        // Two skies made (making them is the screen's own work): the history holds both results.
        val (first, second) = listOf("a.png", "b.png").map { preparePhoto(path = File(RuntimeEnvironment.getApplication().cacheDir, it)).path }
        vm.undoStack.addAll(listOf(first, second))
        // `observeState` is called only after the stacks are seeded.
        vm.observeState()
        // Undo shows the first path and moves the second to the redo stack.
        screen.tap(R.id.btnUndo)
        assertEquals(first, vm.state.value.resultPath)
        assertEquals(listOf(second), vm.redoStack.toList())

        screen.tap(R.id.btnRevert)
        // Revert asks for confirmation; tapping `vOk` clears the result and the whole undo
        // history.
        tap(screen.shown<ConfirmDialogFragment>()!!.requireView().findViewById<View>(R.id.vOk))
        assertNull(vm.state.value.resultPath)
        assertTrue(vm.undoStack.isEmpty())

        // An error is set directly on the state; Retry clears it.
        vm._state.update { it.copy(errorMessage = "sky failed") }
        screen.tap(R.id.btnRetry)
        waitFor { vm.state.value.errorMessage == null }
        assertNull(vm.state.value.errorMessage)

        screen.tap(R.id.btnSave)
        waitFor { screen.shown<DownloadCallbackSubmit>() != null }
        // Save marks the state as saved and shows the `DownloadCallbackSubmit` dialog.
        assertTrue(vm.state.value.isSaved && screen.shown<DownloadCallbackSubmit>() != null)
    }
}
