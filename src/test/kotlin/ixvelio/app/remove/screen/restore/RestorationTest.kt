/*
 * Robolectric tests for the restoration screen, using the shared `preparePhoto`, `tap` and `shown`
 * helpers. The first test checks the mode and option buttons against the view model, then checks
 * that Restore sends one request and shows the server's photo. The second test stops the server
 * and expects the error popup with no result.
 */
package ixvelio.app.remove.screen.restore

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.dialogs.CommonDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.preparePhoto
import ixvelio.app.remove.screen.shown
import ixvelio.app.remove.screen.tap
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.BackendRule
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestorationTest {
    @get:Rule
    val backend = BackendRule()

    private fun open() = Robolectric.buildActivity(RestorationActivity::class.java).setup().get()

    @Test
    fun modesShowSelectedAndRestoreShowsTheServersRestoredPhoto() {
        preparePhoto()
        val screen = open()
        val modes = listOf(R.id.btnMode1, R.id.btnMode2, R.id.btnMode4)
        // Modes are tapped in the order 2, 4, 1. After each tap the view model holds that mode,
        // and only that button is selected.
        for ((id, mode) in listOf(R.id.btnMode2 to 2, R.id.btnMode4 to 4, R.id.btnMode1 to 1)) {
            screen.tap(id)
            assertEquals(mode, screen.viewModel.mode.value)
            assertEquals(listOf(id), modes.filter { screen.findViewById<View>(it).isSelected })
        }
        screen.tap(R.id.btnOption3)
        assertEquals(3, screen.viewModel.option.value)
        assertTrue(screen.findViewById<View>(R.id.btnOption3).isSelected)

        screen.tap(R.id.btnRestore)
        waitFor { screen.viewModel.result.value != null }
        val restored = screen.viewModel.result.value!!
        assertEquals(1, backend.server.requestCount("/api/restore/v1"))
        assertEquals(Color.WHITE, restored.getPixel(10, 10)) // the black speck is cleaned away
        // The ImageView shows the same bitmap instance that the view model holds.
        assertSame(restored, (screen.findViewById<ImageView>(R.id.ivPhoto).drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun restoreWithTheServerDownShowsTheErrorPopup() {
        preparePhoto()
        val screen = open()
        // With the server stopped before Restore, the request fails.
        backend.server.stop()
        screen.tap(R.id.btnRestore)
        waitFor { screen.shown<CommonDialogFragment>() != null }
        assertTrue(screen.shown<CommonDialogFragment>() != null && screen.viewModel.result.value == null)
    }
}
