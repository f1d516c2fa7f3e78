/*
 * Drives the anime result screen against the test backend. With a prepared photo in the cache, the
 * screen must fetch one result and show it. The test then switches states and tabs, retries, saves
 * and goes back. Progress is read from the view model's result, state, tab and savedUri, and from
 * the backend's request count on the imagen path.
 */
package ixvelio.app.remove.screen.anime

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.dialogs.DownloadCallbackSubmit
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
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
class AnimeTest {
    @get:Rule
    val backend = BackendRule()
    private val path = "/api/imagen/v1"

    @Test
    fun resultStatesTabRetrySaveAndBack() {
        // Must run before the activity is built, so the photo is already in the cache file when
        // the screen starts.
        preparePhoto()
        val screen = Robolectric.buildActivity(AnimeResultActivity::class.java).setup().get()
        val vm = screen.viewModel
        waitFor { vm.result.value != null }
        // Opening must make exactly one request; the retry below must raise the count to two.
        assertEquals(1, backend.server.requestCount(path))
        // assertSame requires the image view to hold the very bitmap in the result, not an equal
        // copy.
        assertSame(vm.result.value, (screen.findViewById<ImageView>(R.id.ivPhoto).drawable as BitmapDrawable).bitmap)

        val states = listOf(R.id.btnState1, R.id.btnState3, R.id.btnState4)
        // The tap order differs from the list order, so every step moves the selection. After each
        // tap, exactly the tapped button may be selected.
        for ((id, state) in listOf(R.id.btnState3 to 3, R.id.btnState4 to 4, R.id.btnState1 to 1)) {
            screen.tap(id)
            assertEquals(state, vm.state.value)
            assertEquals(listOf(id), states.filter { screen.findViewById<View>(it).isSelected })
        }
        screen.tap(R.id.tabResult)
        assertEquals(1, vm.tab.value)
        assertTrue(screen.findViewById<View>(R.id.tabResult).isSelected)

        screen.tap(R.id.btnRetry)
        waitFor { backend.server.requestCount(path) == 2 }
        assertEquals(2, backend.server.requestCount(path))

        screen.tap(R.id.btnSave)
        // Saving must set savedUri and open the DownloadCallbackSubmit popup. The popup is
        // dismissed before the back tap.
        waitFor { screen.shown<DownloadCallbackSubmit>() != null }
        assertTrue(vm.savedUri.value != null)
        screen.shown<DownloadCallbackSubmit>()!!.dismissNow()
        screen.tap(R.id.ivBack)
        assertTrue(screen.isFinishing)
    }
}
