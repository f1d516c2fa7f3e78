/*
 * Robolectric tests for the profile photo screen that drive it the way a user would. `pick()`
 * writes a photo and runs it through the view model's pick step. `open()` launches the activity
 * and waits for either a cut-out or an error popup. `click` and `makeFree` tap list items and walk
 * Save or Share through the premium offer. Each test checks what the activity shows, what the view
 * model keeps in `results`, and how many requests reached the rule's server on `/api/passport/v1`.
 */
package ixvelio.app.remove.screen.profilephoto

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.dialogs.CommonDialogFragment
import app.dialogs.DownloadCallbackSubmit
import app.dialogs.DownloadEnhanceImageFragment
import app.remove.listeners.ColorItemView
import event.ProcessEvent
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import premium.PremiumPrefs
import testing.BackendRule
import testing.io
import testing.waitFor
import java.io.File

/**
 * NATIVE graphics mode draws bitmaps for real, so the `getPixel` checks below read the colours
 * that were actually painted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilePhotoTest {
    /**
     * The rule provides the server whose per-path request counts the tests assert.
     */
    @get:Rule
    val backend = BackendRule()
    /**
     * A getter, so each use reads the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Not premium at the start; at the end, premium writes still waiting for the main looper finish first. */
    @Before
    @After
    fun notPremium() = io { PremiumPrefs.store(false) }

    /** Picks a 300x400 white photo, with a dark person unless [person] is false, as the picker prepares it. */
    private fun pick(person: Boolean = true) {
        // The image is 300 wide and 400 high; (20, 20) lies outside the person and (150, 300) lies
        // inside it, which are the two points the first test samples.
        val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            // The person rectangle spans x 100..200 and y 100..400, so it reaches the bottom edge
            // of the photo.
            if (person) drawRect(100f, 100f, 200f, 400f, Paint().apply { color = Color.rgb(40, 40, 160) })
        }
        // PNG is lossless, so the file keeps exactly these pixels; the quality argument of 100
        // does not affect PNG output.
        val file = File(app.cacheDir, "picked.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The photo is handed to the view model that Koin supplies, with a file Uri pointing at
        // the cache copy.
        val picker = GlobalContext.get().get<ProfilePhotoViewModel>()
        picker.handleImageForProfilePhoto(Uri.fromFile(file))
        // The call blocks until the pick step emits `ProcessPickProfilePhoto`, so the prepared
        // photo is ready before `open()` starts the screen.
        io { picker.processEventsFlow.first { it == ProcessEvent.ProcessPickProfilePhoto } }
    }

    private fun open(): ProfilePhotoActivity {
        val activity = Robolectric.buildActivity(ProfilePhotoActivity::class.java).setup().get()
        // Both outcomes end the wait, so the same helper serves the success tests and the
        // no-person test, which expects the popup.
        waitFor { activity.viewModel.photo.value != null || dialog<CommonDialogFragment>(activity) != null }
        return activity
    }

    /**
     * Returns the first attached fragment of type T, or null when none is attached yet; callers
     * poll it inside `waitFor`.
     */
    private inline fun <reified T : DialogFragment> dialog(activity: ProfilePhotoActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun click(list: View, index: Int) {
        val rv = list as androidx.recyclerview.widget.RecyclerView
        // Rows appear only after the RecyclerView lays them out, so the helper waits until row
        // `index` exists before tapping it.
        waitFor { rv.childCount > index }
        rv.getChildAt(index).performClick()
        // The condition is never true, so this waits out the full 200 ms and lets the click's work
        // run before the caller checks.
        waitFor(200) { false }
    }

    /** Taps Save or Share, then "continue" on the premium offer, and waits for the made photo. */
    private fun makeFree(activity: ProfilePhotoActivity, button: View) {
        button.performClick()
        // `requireView` below needs the offer dialog's view to exist, not only the fragment.
        waitFor { dialog<DownloadEnhanceImageFragment>(activity)?.view != null }
        dialog<DownloadEnhanceImageFragment>(activity)!!.requireView().findViewById<View>(R.id.vContinue).performClick()
        // A new entry in `results` marks the finished photo that Save or Share produced.
        waitFor { activity.viewModel.results.isNotEmpty() }
    }

    @Test
    fun makesTheCutOutOfThePersonAndShowsIt() {
        pick()
        val activity = open()
        val shown = (activity.binding.photoImage.drawable as BitmapDrawable).bitmap
        assertEquals(Color.rgb(40, 40, 160), shown.getPixel(150, 300))
        // An alpha of 0 outside the person shows that the background was cut away, not merely
        // painted over.
        assertEquals(0, Color.alpha(shown.getPixel(20, 20)))
        // Opening the screen sends exactly one cut-out request.
        assertEquals(1, backend.server.requestCount("/api/passport/v1"))
    }

    @Test
    fun noPersonShowsTheErrorPopupWhoseRetryAsksAgain() {
        pick(person = false)
        val activity = open()
        val popup = dialog<CommonDialogFragment>(activity)!!
        // The failed cut-out leaves no photo, and the popup is shown in its place.
        assertNull(activity.viewModel.photo.value)
        // Running the popup's primary action sends the cut-out request again, which raises the
        // count to 2.
        popup.primaryAction!!.onAction(popup.dialog)
        waitFor { backend.server.requestCount("/api/passport/v1") == 2 }
        assertEquals(2, backend.server.requestCount("/api/passport/v1"))
    }

    @Test
    fun colourSwatchRepaintsTheCard() {
        pick()
        val activity = open()
        // The swatch at index 3 gives red and the one at index 4 gives transparent, according to
        // the assertions that follow.
        click(activity.binding.rvColors, 3)
        assertEquals(Color.RED, activity.binding.photoCard.cardBackgroundColor.defaultColor)
        click(activity.binding.rvColors, 4)
        assertEquals(Color.TRANSPARENT, activity.binding.photoCard.cardBackgroundColor.defaultColor)
        val swatch = { i: Int -> (activity.binding.rvColors.getChildAt(i) as ColorItemView).binding }
        // Only the last swatch tapped shows its selection background; the one tapped earlier loses
        // it.
        assertTrue(swatch(4).selectedBg1.visibility == View.VISIBLE && swatch(3).selectedBg1.visibility != View.VISIBLE)
    }

    @Test
    fun sizeAppliesItsRatioToTheCard() {
        pick()
        val activity = open()
        val params = { activity.binding.photoCard.layoutParams as ConstraintLayout.LayoutParams }
        // Before any size is tapped, the card uses the ratio 35:45; tapping the row at index 2
        // switches it to 4:6.
        assertEquals("35:45", params().dimensionRatio)
        click(activity.binding.rvRatios, 2)
        assertEquals("4:6", params().dimensionRatio)
    }

    @Test
    fun saveComposesThePhotoOnTheColourAtTheSizeIntoTheGallery() {
        pick()
        val activity = open()
        click(activity.binding.rvColors, 3)
        click(activity.binding.rvRatios, 1)
        makeFree(activity, activity.binding.btnSave)
        assertFalse(activity.binding.btnSave.isClickable) // taps ignored for 300 ms
        // Advancing the main looper's clock by 300 ms runs the delayed step that makes the button
        // clickable again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertTrue(activity.binding.btnSave.isClickable)
        val made = activity.viewModel.results.single()
        val saved = app.contentResolver.openInputStream(made.result.imageURI!!)!!.use { android.graphics.BitmapFactory.decodeStream(it) }
        // With the colour at index 3 and the size at index 1, the saved image is 1200 by 1200.
        assertEquals(1200, saved.width)
        assertEquals(1200, saved.height)
        // The corner at (10, 10) is not covered by the person, so it shows the red card colour.
        assertEquals(Color.RED, saved.getPixel(10, 10))
        // After the save finishes, the screen shows the `DownloadCallbackSubmit` dialog.
        waitFor { dialog<DownloadCallbackSubmit>(activity) != null }
        assertNotNull(dialog<DownloadCallbackSubmit>(activity))
    }

    @Test
    fun shareMakesThePhotoOnceThenSharesTheSameResultForTheSameOptions() {
        pick()
        val activity = open()
        makeFree(activity, activity.binding.btnShare)
        // `nextStartedActivity` takes the next intent off the shadow's queue, so the later call at
        // `again` gets the second share.
        val first = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, first.action)
        val uri = activity.viewModel.results.single().result.imageURI
        // The chooser wraps the send intent, and its `EXTRA_STREAM` is the Uri of the result just
        // made.
        assertEquals(uri, first.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        activity.binding.btnShare.performClick()
        waitFor(300) { false }
        // The second share with unchanged options skips the premium offer.
        assertNull(dialog<DownloadEnhanceImageFragment>(activity))
        val again = shadowOf(activity).nextStartedActivity
        assertEquals(uri, again.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // The second share reuses the first result and adds no new entry.
        assertEquals(1, activity.viewModel.results.size)
    }

    @Test
    fun upgradeOpensThePlansAndSavesOnlyAfterAPaidReturn() {
        pick()
        val activity = open()
        activity.binding.btnSave.performClick()
        waitFor { dialog<DownloadEnhanceImageFragment>(activity)?.view != null }
        // `layoutPro` on the offer starts the plan screen for a result instead of continuing for
        // free.
        dialog<DownloadEnhanceImageFragment>(activity)!!.requireView().findViewById<View>(R.id.layoutPro).performClick()
        val plans = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumPlanActivity::class.java.name, plans.intent.component!!.className)
        assertEquals("select_profile_photo_popup", plans.intent.getStringExtra("source"))

        // A cancelled return from the plans must not produce a photo, which the 500 ms wait and
        // the empty `results` check confirm.
        shadowOf(activity).receiveResult(plans.intent, Activity.RESULT_CANCELED, null)
        waitFor(500) { false }
        assertTrue(activity.viewModel.results.isEmpty())

        activity.binding.btnSave.performClick()
        waitFor { dialog<DownloadEnhanceImageFragment>(activity)?.view != null }
        dialog<DownloadEnhanceImageFragment>(activity)!!.requireView().findViewById<View>(R.id.layoutPro).performClick()
        val again = shadowOf(activity).nextStartedActivityForResult
        // Premium is stored before the OK result arrives, so the return counts as paid.
        io { PremiumPrefs.store(true) }
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, null)
        waitFor { activity.viewModel.results.isNotEmpty() }
        // The paid return completes the Save that was started, recorded as a `SAVE` result.
        assertEquals(ProfilePhotoViewModel.ResultType.SAVE, activity.viewModel.results.single().type)

        // Now premium, Share makes a second result directly, and no offer dialog appears.
        activity.binding.btnShare.performClick()
        waitFor { activity.viewModel.results.size == 2 }
        assertNull(dialog<DownloadEnhanceImageFragment>(activity))
    }
}
