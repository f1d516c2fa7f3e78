/*
 * Tests the image picker screen over a test MediaStore that is installed before each test, with
 * Koin's global context stopped after each. The helpers build the picker with storage permission
 * granted unless told otherwise, tap a grid cell and wait for the intent the picker starts. They
 * also decode the cached file that BitmapHandler writes, so a test can check the size a pick
 * produced. Adapter position 0 of the gallery is the camera tile, so photos start at position 1.
 * The tests follow a pick from album loading and permission through preparation and routing to
 * what comes back from the started screen.
 */
package ixvelio.app.remove.screen.picker

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import app.dialogs.CommonDialogFragment
import app.dialogs.EnhanceModeDialog
import app.dialogs.PermissionDialogFragment
import app.remove.coroutines.BitmapHandler
import com.karumi.dexter.DexterActivity
import guide.GuidelineDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.shown
import ixvelio.app.remove.screen.tap
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import testing.TestMediaStore
import testing.TestMediaStore.Companion.addPhoto
import testing.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePickerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun mediaStore() = TestMediaStore.install()

    /**
     * Stopping Koin clears its global context, so the next test's application can start it again.
     */
    @After
    fun stop() = stopKoin()

    private fun open(intent: Intent, granted: Boolean = true): ImagePickerActivity {
        // Permission is granted before the build, because the picker asks for it while being set
        // up.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()
    }

    private fun open(feature: String) = open(ImagePickerActivity.newIntent(app, feature))

    /** Lets time pass on the main thread (drawing frames, the pick debounce). */
    private fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The photos the gallery currently holds, as the controller's snapshot.
     */
    private val ImagePickerActivity.grid get() = imagePickerController.snapshot()

    /** Taps the photo at grid [position] and returns the screen the picker starts for it. */
    private fun ImagePickerActivity.pick(position: Int = 1): Intent {
        // Position n needs at least n photos loaded, since the camera tile takes position 0.
        waitFor { grid.size >= position }
        binding!!.rvGallery.tap(position)
        var started: Intent? = null
        // nextStartedActivity hands back each started intent once, so it is polled until the
        // pick's intent appears.
        waitFor { started = shadowOf(this).nextStartedActivity; started != null }
        return started!!
    }

    /**
     * Width and height of the photo the last pick prepared, decoded from BitmapHandler's cache
     * file.
     */
    private fun prepared(): Pair<Int, Int> =
        BitmapFactory.decodeFile(BitmapHandler().cacheFile().path).let { it.width to it.height }

    @Test
    fun albumsAndThePagedGalleryComeFromTheMediaStore() {
        // 200 Camera photos and one screenshot, which the asserts below expect to sort as the
        // newest of all.
        val camera = (1L..200L).map { addPhoto("Camera", it) }
        val shot = addPhoto("Screenshots", 300)
        val picker = open("remove_object")
        waitFor { picker.grid.isNotEmpty() }
        val albums = picker.viewModel.uiState.value.allAlbums
        // Recent counts all 201 photos and comes first, then Screenshots before Camera. Each
        // album's cover is its newest photo, so the screenshot covers Recent and Screenshots, and
        // the last added camera photo covers Camera.
        assertEquals(listOf("Recent" to 201, "Screenshots" to 1, "Camera" to 200), albums.map { it.name to it.count })
        assertEquals(listOf(shot, shot, camera.last()), albums.map { it.coverUri })
        assertEquals("Recent", picker.binding!!.tvTitle.text.toString())
        // A first load of three pages; scrolling to its end brings the rest, newest first.
        assertEquals(180, picker.grid.size)
        // Position 180 is the last cell of the first 180 photos, since the camera tile sits at 0.
        // Reaching it loads the rest, and later(20) lets frames run in the meantime.
        picker.binding!!.rvGallery.scrollToPosition(180)
        waitFor { later(20); picker.grid.size == 201 }
        assertEquals(listOf(shot) + camera.reversed(), picker.grid)
    }

    @Test
    fun albumPanelTogglesHidesSelectsAndClosesOnBack() {
        val shot = addPhoto("Screenshots", 2)
        addPhoto("Camera", 1)
        val picker = open("remove_object")
        val view = picker.binding!!
        waitFor { picker.grid.size == 2 }
        // Opening the panel also starts the toggle arrow's animation; a tap on the panel itself
        // closes it.
        view.layoutSelectedAlbum.performClick()
        assertEquals(View.VISIBLE, view.layoutAlbum.visibility)
        assertNotNull(view.ivToggle.animation)
        view.layoutAlbum.performClick()
        assertEquals(View.GONE, view.layoutAlbum.visibility)
        view.layoutSelectedAlbum.performClick()
        // Back while the panel is open only closes the panel; the picker stays.
        view.ibBack.performClick()
        assertEquals(View.GONE, view.layoutAlbum.visibility)
        assertFalse(picker.isFinishing)
        view.layoutSelectedAlbum.performClick()
        // The job loading Recent is kept so it can be checked after another album is chosen.
        val recent = picker.albumJob!!
        view.rvAlbum.tap(1)
        // The other album's pages stop loading into the grid.
        assertTrue(recent.isCancelled && picker.albumJob!!.isActive)
        assertEquals(View.GONE, view.layoutAlbum.visibility)
        assertEquals("Screenshots", view.tvTitle.text.toString())
        // Only the screenshot remains once the Screenshots album has loaded.
        waitFor { picker.grid == listOf(shot) }
        assertEquals(listOf(shot), picker.grid)
        // With the panel closed, back leaves the screen and says so.
        view.ibBack.performClick()
        assertTrue(picker.isFinishing)
        // The back click is logged under the Analytics tag.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { "IMAGE_PICKER_CLICK_BACK" in it.msg })
    }

    @Test
    fun deniedPermissionShowsTheDialogAndAnEmptyGrid() {
        addPhoto("Camera", 1)
        // Without the permission, setup starts Dexter's request instead of loading photos.
        val picker = open(ImagePickerActivity.newIntent(app, "remove_object"), granted = false)
        // Dexter asks through its own activity.
        val request = shadowOf(picker).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, request.component!!.className)
        // Dexter's activity is built from that intent so its request can be answered by hand, here
        // with a denial.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, request).setup().get()
        val asked = shadowOf(dexter).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        var dialog: PermissionDialogFragment? = null
        // The dialog is found by its tag; waiting for its view makes sure it is showing before its
        // button is used.
        waitFor { dialog = picker.supportFragmentManager.findFragmentByTag("PERMISSION_DIALOG") as PermissionDialogFragment?; dialog?.view != null }
        // A denied permission loads neither photos nor albums.
        assertTrue(picker.grid.isEmpty() && picker.viewModel.uiState.value.allAlbums.isEmpty())
        dialog!!.requireView().findViewById<View>(R.id.vGoSetting).performClick()
        // The settings intent is read once the dialog has started to dismiss.
        waitFor { dialog!!.isRemoving }
        val settings = shadowOf(picker).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // It opens this app's details page in system settings.
        assertEquals("package:${app.packageName}", settings.dataString)
    }

    @Test
    fun pickedPhotoIsPreparedAtTheConfiguredSizeAndOpensItsFeature() {
        addPhoto("Camera", 1, 2000, 1000)
        // The deep link carries the feature and a tab as query parameters, plus the one-touch
        // extra. The started screen must receive both the tab and the extra.
        val deepLink = Intent(Intent.ACTION_VIEW, Uri.parse("ixvelio://picker?FEATURE=remove_object&tab=people"))
            .setClass(app, ImagePickerActivity::class.java).putExtra("EXTRA_SHOULD_OPEN_ONE_TOUCH", true)
        val removeObject = open(deepLink).pick()
        assertEquals(RemoveObjectActivity::class.java.name, removeObject.component!!.className)
        // Remove-object prepares the 2000 × 1000 photo at 1600 × 800, keeping its 2:1 shape.
        assertEquals(1600 to 800, prepared())
        assertTrue(removeObject.getBooleanExtra("EXTRA_SHOULD_OPEN_ONE_TOUCH", false))
        assertEquals("people", removeObject.getStringExtra("tab"))
        // The default here is true, so passing means the extra was set to false.
        assertFalse(removeObject.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", true))
        val removeBackground = open("remove_background").pick()
        assertEquals(RemoveBackgroundActivity::class.java.name, removeBackground.component!!.className)
        // The same photo picked for background removal comes out smaller, at 1280 × 640.
        assertEquals(1280 to 640, prepared())
    }

    @Test
    fun cameraPhotoIsHandledLikeAPickedOne() {
        // A camera app registered for ACTION_IMAGE_CAPTURE, so tapping the camera tile at position
        // 0 has something to start.
        val camera = ComponentName("camera.app", "camera.app.Capture")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val picker = open("remove_object")
        picker.binding!!.rvGallery.tap(0)
        val capture = shadowOf(picker).nextStartedActivity
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The picker supplies an output file through its own FileProvider authority.
        assertEquals("${app.packageName}.fileprovider", output.authority)
        val photo = addPhoto("Camera", 1, 3000, 1500)
        // Does the camera's part: a 3000 × 1500 photo is copied into the output before the OK
        // result arrives.
        app.contentResolver.openOutputStream(output)!!.use { out -> app.contentResolver.openInputStream(photo)!!.use { it.copyTo(out) } }
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null)
        var started: Intent? = null
        waitFor { started = shadowOf(picker).nextStartedActivity; started != null }
        assertEquals(RemoveObjectActivity::class.java.name, started!!.component!!.className)
        // The captured photo is scaled like a picked one, to 1600 × 800 for remove-object.
        assertEquals(1600 to 800, prepared())
    }

    @Test
    fun featureResultClosesThePickerOrOpensTheNextService() {
        addPhoto("Camera", 1)
        val first = open("remove_object")
        // A result asking to close finishes the picker.
        shadowOf(first).receiveResult(first.pick(), Activity.RESULT_OK, Intent().putExtra("extra_close", true))
        assertTrue(first.isFinishing)
        val second = open("remove_object")
        // A result naming another service starts that service's screen, tells it the picker is
        // closed, and finishes the picker.
        shadowOf(second).receiveResult(second.pick(), Activity.RESULT_OK, Intent().putExtra("EXTRA_NEW_SERVICE", "passport_maker"))
        val next = shadowOf(second).nextStartedActivity
        assertEquals(ProfilePhotoActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("ARG_PICKER_IS_CLOSED", false))
        assertTrue(second.isFinishing)
    }

    @Test
    fun animeGuidelineShowsTwiceAndCountsItsShowings() {
        val prefs = app.getSharedPreferences("snap_edit", 0)
        // Three openings of the anime picker: the guideline shows on the first two only, and the
        // counter reads 1, then 2, then stays at 2.
        for (showing in 0..2) {
            val picker = open("anime")
            // Idling the main looper lets the posted dialog show before the test looks for it.
            shadowOf(Looper.getMainLooper()).idle()
            val guideline = picker.supportFragmentManager.fragments.filterIsInstance<GuidelineDialog>().firstOrNull()
            assertEquals(showing < 2, guideline != null)
            guideline?.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(minOf(showing + 1, 2), prefs.getInt(GuidelineDialog.COUNTER, 0))
        }
    }

    @Test
    fun tapsWithinHalfASecondPickOnce() {
        addPhoto("Camera", 1)
        val picker = open("remove_object")
        waitFor { picker.grid.isNotEmpty() }
        // Looked up again on each call, since the holder at position 1 can change.
        val photo = { picker.binding!!.rvGallery.findViewHolderForAdapterPosition(1)!!.itemView }
        picker.binding!!.rvGallery.tap(1)
        // A second tap on the same photo, right after the first.
        photo().performClick()
        var started = 0
        // The condition never holds, so this polls for the whole wait and counts every activity
        // started meanwhile.
        waitFor(3000) { if (shadowOf(picker).nextStartedActivity != null) started++; false }
        assertEquals(1, started)
        // Half a second on, a tap picks again.
        later(500)
        assertEquals(RemoveObjectActivity::class.java.name, picker.pick().component!!.className)
    }

    @Test
    fun shouldSendResultReturnsThePhotoToTheCaller() {
        val photo = addPhoto("Camera", 1)
        // With this extra, the picker hands the photo back instead of preparing it and opening a
        // feature.
        val picker = open(ImagePickerActivity.newIntent(app, "remove_object").putExtra("SHOULD_SEND_RESULT", true))
        waitFor { picker.grid.isNotEmpty() }
        picker.binding!!.rvGallery.tap(1)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(photo, shadowOf(picker).resultIntent.data)
        assertNull(shadowOf(picker).nextStartedActivity)
        // No cache file is written when the photo is returned.
        assertFalse(BitmapHandler().cacheFile().exists())
    }

    @Test
    fun enhanceAsksFreeOrProBeforeAFreePerson() {
        val photo = addPhoto("Camera", 1, 2000, 1000)
        val picker = open("enhance_image")
        // Taps the photo again and waits for the quality sheet's view; each choice below calls
        // this afresh.
        fun sheet(): EnhanceModeDialog {
            waitFor { picker.grid.isNotEmpty() }
            picker.binding!!.rvGallery.tap(1)
            var dialog: EnhanceModeDialog? = null
            waitFor { dialog = picker.supportFragmentManager.findFragmentByTag("ENHANCE_MODE_SELECT_DIALOG_FRAGMENT") as EnhanceModeDialog?; dialog?.view != null }
            return dialog!!
        }
        val preview = sheet().getBinding().ivSelectedImage
        waitFor { preview.drawable != null }
        // The photo, scaled down to the preview's size.
        assertEquals(preview.drawable.intrinsicHeight * 2, preview.drawable.intrinsicWidth)
        // Pro opens the premium plans, naming the sheet as the source.
        sheet().getBinding().layoutPro.performClick()
        val plans = shadowOf(picker).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, plans.component!!.className)
        assertEquals("select_enhance_quality", plans.getStringExtra("source"))
        // 600 ms passes the half-second pick debounce, so the next tap picks again.
        later(600)
        sheet().getBinding().layoutFree.performClick()
        var started: Intent? = null
        waitFor { started = shadowOf(picker).nextStartedActivity; started != null }
        assertEquals(EnhanceImageActivity::class.java.name, started!!.component!!.className)
        // The free choice prepares the 2000 × 1000 photo at 1200 × 600 and opens the enhance
        // screen.
        assertEquals(1200 to 600, prepared())
        // A photo whose size can't be read fails the pick with the error popup.
        app.contentResolver.openOutputStream(photo)!!.use { it.write(ByteArray(8)) }
        later(600)
        sheet().getBinding().layoutFree.performClick()
        waitFor { picker.shown<CommonDialogFragment>() != null }
        assertEquals(app.getString(R.string.toast_pick_image_failed), picker.shown<CommonDialogFragment>()!!.contentText)
    }
}
