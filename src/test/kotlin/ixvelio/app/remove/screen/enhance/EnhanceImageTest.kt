/*
 * Runs the enhance screen against the test backend with native graphics. Both tutorials are first
 * completed twice, once per pair of finish and close buttons, with the preferences wiped before
 * each pass, and each pass must leave both tutorial flags stored. A fresh screen then opens with
 * the tutorial hidden. One enhance tap makes a single enhance request, and the result comes back
 * four times the source width. Face crops are then set by hand to check that selecting one
 * highlights only that row, and back finishes the screen.
 */
package ixvelio.app.remove.screen.enhance

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.preparePhoto
import ixvelio.app.remove.screen.tap
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.BackendRule
import testing.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnhanceImageTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun tutorialsCloseAndEnhanceShowsTheServersLargerPhoto() {
        // The 40-pixel width is what the enhance check below multiplies: 40 × 4 = 160.
        preparePhoto(40, 30)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        // Each pair of buttons ends the scale-model tutorial, then the before/after one.
        for ((finish, close) in listOf(R.id.btnTutorialNext to R.id.btnBeforeAfterTutorial, R.id.btnTutorialDismiss to R.id.btnBeforeAfterDismiss)) {
            // Clearing synchronously before each build means the activity finds no tutorial flags,
            // so both tutorials show again on the second pass.
            prefs.edit().clear().commit()
            val screen = Robolectric.buildActivity(EnhanceImageActivity::class.java).setup().get()
            val b = screen.binding!!
            assertEquals(View.VISIBLE, b.layoutTutorial.visibility)
            screen.tap(R.id.btnTutorialSpotlight)
            assertEquals(View.GONE, b.layoutTutorial.visibility)
            screen.tap(finish)
            assertEquals(View.VISIBLE, b.layoutBeforeAfterTutorial.visibility)
            screen.tap(close)
            assertEquals(View.GONE, b.layoutBeforeAfterTutorial.visibility)
            assertTrue(prefs.getBoolean(EnhanceImageActivity.KEY_MODEL_TUTORIAL, false) && prefs.getBoolean(EnhanceImageActivity.KEY_BEFORE_AFTER_TUTORIAL, false))
        }
        // Both flags are stored by now, so this screen opens without the tutorial.
        val screen = Robolectric.buildActivity(EnhanceImageActivity::class.java).setup().get()
        assertEquals(View.GONE, screen.binding!!.layoutTutorial.visibility)
        screen.tap(R.id.btnEnhance)
        waitFor { screen.viewModel.result.value != null }
        assertEquals(1, backend.server.requestCount("/api/enhance/v2"))
        assertEquals(160, screen.viewModel.result.value!!.width) // scale 4 while the scale option is on
        // No faces in the plain test photo; two crops stand in for the detector's finds, and a tap
        // on one rings it alone.
        assertTrue(screen.faces.faces.isEmpty())
        screen.faces.faces = List(2) { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888) }
        val list = screen.binding!!.rvFaces
        list.tap(1)
        assertEquals(1, screen.faces.selectedIndex)
        // Each poll advances the main looper 20 ms so the selection background can be applied, and
        // the wait stops once the tapped row has one.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list.getChildAt(1).background != null }
        assertNull(list.getChildAt(0).background)
        screen.tap(R.id.ivBack)
        assertTrue(screen.isFinishing)
    }
}
