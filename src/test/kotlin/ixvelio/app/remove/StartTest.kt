/*
 * Robolectric tests of start-up and of moving between screens. A start command launches a chosen
 * activity and saves a screenshot of it. Other tests check that the home buttons, HomeActivity's
 * openService and closeWithService, and the picker's result handling start the expected activity
 * with the expected extras. Each test reads what was started from the activity shadow's queue of
 * started intents, with BackendRule applied around it as a JUnit rule. The last test builds and
 * tears down every activity the manifest declares.
 */
package ixvelio.app.remove

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.activity.result.ActivityResult
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import r0.CallbackDispatcher
import testing.BackendRule
import java.io.File

/**
 * Native graphics mode lets view.draw produce real pixels for the screenshot. The qualifiers fix a
 * 360x640dp screen at xhdpi, which is 720x1280 pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    @get:Rule
    val backend = BackendRule()
    /**
     * A getter, so each access reads the application of the running test's Robolectric
     * environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The start command (README): opens -Dstart.activity (default: the launcher) with -Dstart.extras
     * (key=value,…; true/false and whole numbers are typed) and writes target/screen-<Activity>.png.
     */
    @Test
    fun start() {
        // The launcher activity's class from the package's launch intent. The two !! fail the test
        // with a NullPointerException if no launcher is declared.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        val name = System.getProperty("start.activity") ?: launcher
        val intent = Intent().setClassName(app, name)
        System.getProperty("start.extras")?.split(',')?.filter { '=' in it }?.forEach {
            // Entries without '=' were filtered out above. limit = 2 keeps any later '=' in the
            // value, so "a=b=c" gives key "a" and value "b=c".
            val (key, value) = it.split('=', limit = 2)
            // Checked in order. Only the exact strings "true" and "false" become Booleans, so
            // "TRUE" stays a String. Next, anything toIntOrNull accepts becomes an Int: "-3" does,
            // but "3.5" and numbers past Int.MAX_VALUE stay Strings.
            when {
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        // The cast is unchecked because Class.forName returns Class<*>, so it does not itself
        // verify that the class is an Activity. setup() takes the activity through create, start
        // and resume and makes it visible, so the decor view is laid out and has a size to draw.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().use { controller ->
            val view = controller.get().window.decorView
            // Sized to the decor view after layout; a zero width or height there would make
            // createBitmap throw.
            val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(shot))
            // Named after the simple class name, so HomeActivity gives
            // target/screen-HomeActivity.png, relative to the test's working directory.
            val file = File("target/screen-${name.substringAfterLast('.')}.png")
            // The quality argument has no effect for PNG, which is lossless.
            file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Started $name; screenshot: ${file.absolutePath}")
        }
        // Asserted after the screenshot, so a run with another start.activity still writes its
        // file before the launcher is checked.
        assertEquals(HomeActivity::class.java.name, launcher)
    }

    @Test
    fun eachHomeButtonOpensThePickerForItsService() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Each entry pairs a button's view id with the service string that button must hand to the
        // picker.
        HomeActivity.SERVICE_BUTTONS.forEach { (id, service) ->
            assertTrue(home.findViewById<View>(id).isShown)
            home.findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent it returns from the queue, so each pass reads
            // only the start caused by its own click.
            val next = shadowOf(home).nextStartedActivity
            assertEquals(ImagePickerActivity::class.java.name, next.component!!.className)
            // The service must travel as the FEATURE string extra.
            assertEquals(service, next.getStringExtra("FEATURE"))
        }
    }

    @Test
    fun openServiceStartsEachScreenAsOpenedFromThePicker() {
        // Services expected to start their screen directly, each mapped to the activity class it
        // must start.
        val screens = mapOf(
            "remove_object" to RemoveObjectActivity::class.java,
            "remove_background" to RemoveBackgroundActivity::class.java,
            "passport_maker" to ProfilePhotoActivity::class.java,
            "enhance_image" to EnhanceImageActivity::class.java,
            "editor" to EditorActivity::class.java,
            "sky_wizard" to SkyWizardActivity::class.java,
            "restoration" to RestorationActivity::class.java,
            "restyle" to RestyleActivity::class.java,
        )
        // The host starts with ARG_IS_SAMPLE_IMAGE set. Every screen it opens must carry that flag
        // on and must also get ARG_PICKER_IS_CLOSED.
        val host = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("ARG_IS_SAMPLE_IMAGE", true)).setup().get()
        screens.forEach { (service, screen) ->
            host.openService(service)
            val next = shadowOf(host).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            assertTrue(next.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false))
            assertTrue(next.getBooleanExtra("ARG_PICKER_IS_CLOSED", false))
        }
        // The anime effects screen is told a photo is already chosen instead.
        host.openService("anime")
        val anime = shadowOf(host).nextStartedActivity
        assertEquals(EffectSelectionActivity::class.java.name, anime.component!!.className)
        assertTrue(anime.getBooleanExtra("extra_is_photo_selected", false))
        // An unknown service must start nothing, so the queue stays empty and nextStartedActivity
        // returns null.
        host.openService("no_such_service")
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun closeWithServiceHandsTheServiceBackOrOpensIt() {
        // Without ARG_PICKER_IS_CLOSED, the service must go back as a RESULT_OK result in
        // EXTRA_NEW_SERVICE, and Home must not finish itself.
        val fromPicker = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        fromPicker.closeWithService("restyle")
        assertEquals(Activity.RESULT_OK, shadowOf(fromPicker).resultCode)
        assertEquals("restyle", shadowOf(fromPicker).resultIntent.getStringExtra("EXTRA_NEW_SERVICE"))
        assertFalse(fromPicker.isFinishing)

        // With ARG_PICKER_IS_CLOSED set, the service's screen must be started directly instead,
        // and Home must finish.
        val pickerClosed = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("ARG_PICKER_IS_CLOSED", true)).setup().get()
        pickerClosed.closeWithService("restyle")
        assertEquals(RestyleActivity::class.java.name, shadowOf(pickerClosed).nextStartedActivity.component!!.className)
        assertTrue(pickerClosed.isFinishing)
    }

    @Test
    fun pickerFinishesOnCloseResultAndHandsOnANewService() {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val closing = Robolectric.buildActivity(ImagePickerActivity::class.java, ImagePickerActivity.newIntent(app, "remove_object")).setup().get()
        // A CallbackDispatcher for request code 10 delivers a result to the picker. A result with
        // extra_close must finish the picker without starting anything.
        CallbackDispatcher<ActivityResult>(closing, 10).onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("extra_close", true)))
        assertTrue(closing.isFinishing)
        assertEquals(null, shadowOf(closing).nextStartedActivity)

        val handing = Robolectric.buildActivity(ImagePickerActivity::class.java, ImagePickerActivity.newIntent(app, "remove_object")).setup().get()
        // A result naming a new service must make the picker start that service's screen instead
        // and then finish. Here enhance_image must lead to EnhanceImageActivity.
        CallbackDispatcher<ActivityResult>(handing, 10).onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_NEW_SERVICE", "enhance_image")))
        assertEquals(EnhanceImageActivity::class.java.name, shadowOf(handing).nextStartedActivity.component!!.className)
        assertTrue(handing.isFinishing)
    }

    @Test
    fun everyActivityInTheManifestOpens() {
        // Without GET_ACTIVITIES the returned activities array is null.
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        // Requires at least 18 activities, so an empty or shortened activity list fails here
        // instead of passing through an empty loop.
        assertTrue(activities.size >= 18)
        // Every activity is built with no extras and driven to destroyed, so a crash in any
        // lifecycle step fails the test.
        activities.forEach { info ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>).setup().pause().stop().destroy()
        }
    }
}
