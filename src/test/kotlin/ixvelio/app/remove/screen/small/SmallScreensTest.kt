/*
 * Robolectric tests that drive several small screens by tapping their views and checking what each
 * tap starts, shows or finishes. Every test opens its screens through open, which builds the
 * activity from an intent and runs it through setup before the test touches it. BackendRule starts
 * the back-end server and a connected network before each test and stops the server and Koin after
 * it. Started activities are read back from the activity's Robolectric shadow, and dialogs are
 * checked with the shown and tap helpers.
 */
package ixvelio.app.remove.screen.small

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.dialogs.ChoiceDialog
import app.dialogs.CloseableDialog
import app.dialogs.ShareDialogFragment
import app.dialogs.ToolFragment
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity
import ixvelio.app.remove.screen.developer.DeveloperActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.home.HomeViewModel
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.screen.share.ShareImageToIxveLioActivity
import ixvelio.app.remove.screen.shown
import ixvelio.app.remove.screen.tap
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sheets.SimpleBottomSheet
import testing.BackendRule
import viewer.ViewerActivity

@RunWith(RobolectricTestRunner::class)
class SmallScreensTest {
    @get:Rule
    val backend = BackendRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The default intent names only the activity class and carries no extras. setup() takes the
     * activity through creation to resumed and visible, so views and view models are ready when
     * open returns.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)) = Robolectric.buildActivity(type, intent).setup().get()

    @Test
    fun homeTutorialAndSettingsButton() {
        val home = open(HomeActivity::class.java)
        // On a first open the tutorial overlay is expected to be showing.
        val tutorial = home.findViewById<View>(R.id.layoutTutorial)
        assertEquals(View.VISIBLE, tutorial.visibility)
        home.tap(R.id.btnTutorialDismiss)
        assertEquals(View.GONE, tutorial.visibility)
        // Dismissing must also reset the view model's tutorial step, not just hide the layout.
        assertEquals(HomeViewModel.TutorialStep.NONE, home.viewModel.tutorial.value)
        home.tap(R.id.btnTutorialSpotlight)
        // nextStartedActivity takes the oldest started intent off the shadow's queue, so each
        // check reads the intent started by the tap just before it.
        assertEquals(ImagePickerActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.tap(R.id.ivSetting)
        assertEquals(SettingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // A second HomeActivity opened in the same test starts with the tutorial hidden, so the
        // dismissal outlives the first activity.
        assertTrue(open(HomeActivity::class.java).findViewById<View>(R.id.layoutTutorial).visibility == View.GONE)
    }

    @Test
    fun settingsPremiumRateShareAndSwitch() {
        val setting = open(SettingActivity::class.java)
        setting.tap(R.id.vPremiumBanner)
        val premium = shadowOf(setting).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, premium.component!!.className)
        assertEquals("setting_premium_banner", premium.getStringExtra("source"))
        setting.tap(R.id.vRate)
        assertNotNull(setting.shown<ToolFragment>())
        setting.tap(R.id.vShare)
        assertNotNull(setting.shown<ShareDialogFragment>())
        // The test reads the switch state first and expects the row tap to flip it, whatever the
        // state was to begin with.
        val checked = setting.binding.switchView.isChecked
        setting.tap(R.id.vSwitchRow)
        assertEquals(!checked, setting.binding.switchView.isChecked)
        setting.tap(R.id.ibBack)
        assertTrue(setting.isFinishing)
    }

    @Test
    fun viewerStepsThroughItsImages() {
        val images = arrayListOf(Uri.parse("file:///a.png"), Uri.parse("file:///b.png"), Uri.parse("file:///c.png"))
        val viewer = open(ViewerActivity::class.java, Intent(app, ViewerActivity::class.java).putParcelableArrayListExtra(ViewerActivity.EXTRA_IMAGES, images))
        // This is a lambda so each call reads the current state after the taps. From the first
        // image, two taps on vNext reach index 2 (c.png), the last image, where vNext is disabled;
        // one tap on vPrevious goes back to index 1.
        val selected = { viewer.viewModel.value.uiState.value.selectedItem!!.uri }
        viewer.tap(R.id.vNext)
        viewer.tap(R.id.vNext)
        assertEquals(images[2], selected())
        assertTrue(!viewer.findViewById<View>(R.id.vNext).isEnabled)
        viewer.tap(R.id.vPrevious)
        assertEquals(images[1], selected())
    }

    @Test
    fun backClosesRestyleEffectsDeveloperAndShare() {
        val developer = open(DeveloperActivity::class.java)
        developer.tap(R.id.vTestSuite) // the ads SDK's test suite: nothing here
        // Tapping the test-suite row must leave the developer screen open.
        assertTrue(!developer.isFinishing)
        val share = Intent(app, ShareImageToIxveLioActivity::class.java).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///a.png"))
        val effects = Intent(app, EffectSelectionActivity::class.java).putExtra(EffectSelectionActivity.EXTRA_IS_PHOTO_SELECTED, true)
        // Each pair is a screen and its back button's id, which is ivBack on some screens and
        // ibBack on others. The developer screen is reused from above, and every pair must end
        // with the screen finishing.
        for ((screen, back) in listOf(open(RestyleActivity::class.java) to R.id.ivBack, developer to R.id.ibBack,
                open(EffectSelectionActivity::class.java, effects) to R.id.ivBack,
                open(ShareImageToIxveLioActivity::class.java, share) to R.id.ibBack)) {
            screen.tap(back)
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun choiceCloseableAndSimpleSheetDialogs() {
        val host = open(SettingActivity::class.java)
        // Counts onChoice calls, so one tap must give exactly 1 and not fire the callback twice.
        var chosen = 0
        val choice = ChoiceDialog().apply { onChoice = { chosen++ } }
        // showNow commits the fragment at once, so requireView works on the next line.
        choice.showNow(host.supportFragmentManager, null)
        tap(choice.requireView().findViewById(R.id.vChoice))
        assertEquals(1, chosen)
        for (dialog in listOf(CloseableDialog(), SimpleBottomSheet())) {
            (dialog as DialogFragment).showNow(host.supportFragmentManager, null)
            tap(dialog.requireView().findViewById(R.id.ibClose))
            // After the close button, the dialog must no longer be added to the host's fragment
            // manager.
            assertTrue(!dialog.isAdded)
        }
    }
}
