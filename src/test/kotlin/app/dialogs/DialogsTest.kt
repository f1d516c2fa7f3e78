/*
 * Robolectric tests that drive the app's dialogs, popups, snackbar and tooltip on real activities.
 * After each step the main looper is idled, optionally advancing its clock, so posted work and
 * fragment transactions finish before the checks. Helpers open an activity, list the dialog
 * fragments whose dialog is showing, read and click views inside them, edit the remote config's
 * version entry by reflection, and read the next started intent or the analytics log lines. Tests
 * that set a version config clear it again in a finally block, so later tests start without one.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.remove.coroutines.RemoteConfig
import app.remove.listeners.SnackMessageView
import app.remove.listeners.SnackType
import app.remove.listeners.Snackbar
import app.removebg.editor.RemoveBackgroundEditorViewModel
import base.BaseActivity
import com.airbnb.epoxy.k0_2
import dialogs.ConfirmDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import result.RemoveBackgroundResult
import state.UiState
import testing.BackendRule
import testing.io
import testing.waitFor
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @get:Rule
    val backend = BackendRule()

    /** A plain screen: BaseActivity's flows with nothing of a feature on top. */
    class Host : BaseActivity() {
        // Counts onAfterDelay calls so a test can tell whether, and when, the base screen moved
        // on.
        var afterDelay = 0
        // Keeps every state passed to onStateChanged, in arrival order.
        val states = ArrayList<UiState>()
        override fun onAfterDelay() { afterDelay++ }
        override fun onStateChanged(state: UiState) { states += state }
    }

    /** A screen whose view model (remove background's) reports its loading through the base. */
    class BgHost : BaseActivity() {
        /**
         * Resolved from Koin on first access, after the activity exists.
         */
        override val viewModel: RemoveBackgroundEditorViewModel by lazy {
            getViewModel<RemoveBackgroundEditorViewModel>()
        }
    }

    /**
     * Advances the main looper's clock by ms and runs each task due by then. With 0 it runs only
     * what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * setup() takes the activity through create, start and resume. The idle afterwards runs
     * anything posted during startup, such as an update dialog.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /**
     * A fragment still held by the manager whose dialog has been dismissed is left out, so an
     * empty list means nothing is on screen.
     */
    private inline fun <reified T : DialogFragment> BaseActivity.shown(): List<T> =
        supportFragmentManager.fragments.filterIsInstance<T>().filter { it.dialog?.isShowing == true }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id)
    /**
     * Idles after the click so dismissals and follow-up transactions finish before the caller
     * asserts.
     */
    private fun DialogFragment.click(id: Int) { requireView().findViewById<View>(id).performClick(); idle() }

    private fun versionConfig(json: String?) {
        // Reaches the backing field of RemoteConfig's lazily built values map. Reading the Lazy's
        // value creates the map if needed, and the map is then edited in place. Because this map
        // is shared process state, every caller that sets a value must remove it again.
        val field = RemoteConfig::class.java.getDeclaredField("values\$delegate").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val values = (field.get(null) as Lazy<*>).value as MutableMap<String, String>
        if (json == null) values.remove("version_config") else values["version_config"] = json
    }

    /**
     * nextStartedActivity consumes the intent, so each call returns the next one started, or null
     * if there is none.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    /**
     * Joins every message logged under the Analytics tag so that event names can be searched for.
     */
    private fun analytics() = ShadowLog.getLogsForTag("Analytics").joinToString("\n") { it.msg }

    @Test
    fun commonDialogShowsItsPartsAndCallsItsListeners() {
        val a = open(Host::class.java)
        val calls = ArrayList<String>()
        var dismissed = false
        fun action(label: String, close: Boolean) = object : ToolListener {
            override fun getLabel() = label
            override fun onAction(dialog: Dialog?) { calls += label; if (close) dialog?.dismiss() }
        }
        // No title is set, which is why the title view is expected to be GONE.
        CommonDialogFragment().apply {
            contentText = "Body"
            primaryAction = action("Go", false)
            secondaryAction = action("Stop", true)
            iconResId = R.drawable.ic_server_outage
            onDismissCallback = { dismissed = true }
        }.q0(a.supportFragmentManager, null)
        idle()
        val d = a.shown<CommonDialogFragment>().single()
        assertEquals(View.GONE, d.text(R.id.tvTitle).visibility)
        assertEquals("Body", d.text(R.id.tvContent).text.toString())
        assertEquals("Go", d.text(R.id.vPrimary).text.toString())
        assertEquals("Stop", d.text(R.id.vSecondary).text.toString())
        assertEquals(View.VISIBLE, d.requireView().findViewById<View>(R.id.ivIcon).visibility)
        // The dialog window is 80% of the screen width. For example, a 480-pixel-wide display
        // gives 384.
        assertEquals((0.8 * a.resources.displayMetrics.widthPixels).toInt(), d.dialog!!.window!!.attributes.width)
        // Only Stop dismisses, so the dismiss callback firing shows that the secondary action
        // closed the dialog while Go left it open.
        d.click(R.id.vPrimary)
        d.click(R.id.vSecondary)
        assertEquals(listOf("Go", "Stop"), calls)
        assertTrue(dismissed)
    }

    @Test
    fun forceUpdateBlocksEveryScreenAndOpensTheStore() {
        // With a forced update configured, any screen opens behind a dialog that cannot be
        // cancelled and has no secondary button.
        versionConfig("""{"isForceUpdate": true, "url": "https://store.example/app"}""")
        try {
            val a = open(Host::class.java)
            val d = a.shown<CommonDialogFragment>().single()
            assertFalse(d.isCancelable)
            assertEquals(View.GONE, d.text(R.id.vSecondary).visibility)
            // The primary button starts a view intent for the configured URL, but the dialog stays
            // up. Even after 500 ms the delayed step never runs.
            d.click(R.id.vPrimary)
            assertEquals(Uri.parse("https://store.example/app"), started(a).data)
            idle(500)
            assertTrue(d.dialog!!.isShowing)
            assertEquals(0, a.afterDelay)
        } finally {
            versionConfig(null)
        }
    }

    @Test
    fun optionalUpdateShowsOnHomeOnlyElseTheScreenGoesOnAfter200ms() {
        // An optional update shows the Update/Later dialog on the home screen, and Later closes
        // it.
        versionConfig("""{"isNewUpdate": true}""")
        try {
            val home = open(HomeActivity::class.java)
            val d = home.shown<CommonDialogFragment>().single()
            assertEquals(home.getString(R.string.common_update), d.text(R.id.vPrimary).text.toString())
            assertEquals(home.getString(R.string.common_later), d.text(R.id.vSecondary).text.toString())
            d.click(R.id.vSecondary)
            assertTrue(home.shown<CommonDialogFragment>().isEmpty())

            // Other screens show no dialog. Their delayed step has not run at 150 ms but has run
            // once by 210 ms.
            val other = open(Host::class.java)
            assertTrue(other.shown<CommonDialogFragment>().isEmpty())
            idle(150)
            assertEquals(0, other.afterDelay)
            idle(60)
            assertEquals(1, other.afterDelay)
        } finally {
            versionConfig(null)
        }
    }

    @Test
    fun apiErrorShowsThePopupAndRetryGoesBackToTheScreen() {
        val a = open(Host::class.java)
        val failed = object : UiState {}
        // Status 1600 gives the no-connection popup with a Retry button. Retry closes it and
        // passes the failed state back to onStateChanged exactly once.
        io { a.viewModel.handleApiError(1600, failed) }
        idle()
        val d = a.shown<CommonDialogFragment>().single()
        assertEquals(a.getString(R.string.popup_error_no_connection_title), d.text(R.id.tvTitle).text.toString())
        assertEquals(a.getString(R.string.common_retry), d.text(R.id.vPrimary).text.toString())
        d.click(R.id.vPrimary)
        assertTrue(a.shown<CommonDialogFragment>().isEmpty())
        assertEquals(listOf(failed), a.states)
    }

    @Test
    fun statusPicksTheErrorTypeAndAServerOutageClosesTheScreen() {
        // Status 1400 shows the unknown-error title and 1500 shows the timeout title. Only the
        // 1500 popup's primary button finishes the activity.
        for ((status, title) in listOf(1400 to R.string.popup_error_unknown_title, 1500 to R.string.popup_error_timeout_title)) {
            val a = open(Host::class.java)
            io { a.viewModel.handleApiError(status, null) }
            idle()
            val d = a.shown<CommonDialogFragment>().single()
            assertEquals(a.getString(title), d.text(R.id.tvTitle).text.toString())
            d.click(R.id.vPrimary)
            assertEquals(status == 1500, a.isFinishing)
        }
    }

    @Test
    fun errorPopupTypesAndTheirSettingsButton() {
        val a = open(Host::class.java)
        // The popup from showProgressDialog has the unknown-error title, and its settings button
        // starts nothing. The popup from showProcessingDialog opens wireless settings and closes
        // itself.
        a.showProgressDialog()
        idle()
        var d = a.shown<ErrorPopupDialog>().single()
        assertEquals(a.getString(R.string.popup_error_unknown_title), d.text(R.id.tvTitle).text.toString())
        d.click(R.id.vGoSetting)
        assertNull(started(a))
        a.showProcessingDialog()
        idle()
        d = a.shown<ErrorPopupDialog>().single()
        d.click(R.id.vGoSetting)
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(a).action)
        assertTrue(a.shown<ErrorPopupDialog>().isEmpty())
    }

    @Test
    fun loadingTitlesCycleAndDismissAllClosesEveryTrackedDialog() {
        val a = open(Host::class.java)
        // With no texts the content line is hidden. With two texts it starts on the first and
        // moves on every 2000 ms, wrapping around: One at 0 ms, Two at 2000 ms, One again at 4000
        // ms.
        a.showLoading()
        idle()
        assertEquals(View.GONE, a.shown<LoadingDialog>().single().text(R.id.vContent).visibility)
        a.showLoadingDialog(listOf("One", "Two"))
        idle()
        val d = a.shown<LoadingDialog>().single()
        assertEquals("One", d.text(R.id.vContent).text.toString())
        idle(2000)
        assertEquals("Two", d.text(R.id.vContent).text.toString())
        idle(2000)
        assertEquals("One", d.text(R.id.vContent).text.toString())
        a.showConfirmDialog(message = "Sure?", confirmCallback = {})
        idle()
        // One call closes both the loading dialog and the confirm dialog opened after it.
        a.dismissAllDialogs()
        idle()
        assertTrue(a.shown<DialogFragment>().isEmpty())
    }

    @Test
    fun viewModelLoadingStateShowsAndHidesTheLoadingDialog() {
        val a = open(BgHost::class.java)
        // The view model's loading state alone shows the loading dialog through the base activity,
        // and clearing it hides the dialog.
        a.viewModel.setLoadingState()
        idle()
        assertEquals(1, a.shown<LoadingDialog>().size)
        a.viewModel.clearLoadingState()
        idle()
        assertTrue(a.shown<LoadingDialog>().isEmpty())
    }

    @Test
    fun confirmDialogTextsAndCallbacks() {
        val a = open(Host::class.java)
        val calls = ArrayList<String>()
        // With only a message and a confirm callback there is no title, the OK text and the
        // standard cancel text are used, and OK runs the callback.
        a.showConfirmDialog(message = "Sure?", confirmCallback = { calls += "ok" })
        idle()
        var d = a.shown<ConfirmDialogFragment>().single()
        assertEquals(View.GONE, d.text(R.id.tvTitle).visibility)
        assertEquals("OK", d.text(R.id.vOk).text.toString())
        assertEquals(a.getString(R.string.common_cancel), d.text(R.id.vCancel).text.toString())
        d.click(R.id.vOk)
        // Cancel runs only the last callback, so the calls end up as ok then no, and the dialog
        // closes.
        a.showConfirmDialog("Title", "Body", "No", "Yes", { calls += "yes" }, { calls += "no" })
        idle()
        d = a.shown<ConfirmDialogFragment>().single()
        assertEquals("Title", d.text(R.id.tvTitle).text.toString())
        d.click(R.id.vCancel)
        assertEquals(listOf("ok", "no"), calls)
        assertTrue(a.shown<ConfirmDialogFragment>().isEmpty())
    }

    /**
     * Writes a 40×30 PNG to the cache and shows the saved-image dialog for its Uri. Exactly one
     * such dialog must be showing.
     */
    private fun savedImage(a: BaseActivity): DownloadCallbackSubmit {
        val file = File(a.cacheDir, "saved.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        a.showSavedImageDialog(RemoveBackgroundResult(Uri.fromFile(file)), "s1", "i1")
        idle()
        return a.shown<DownloadCallbackSubmit>().single()
    }

    @Test
    fun savedImagePopupSharesOpensPlansEditsAndGoesHome() {
        val a = open(Host::class.java, Intent().putExtra("ARG_PICKER_IS_CLOSED", true))
        val d = savedImage(a)
        assertEquals(listOf("restyle"), d.supportedServices)
        d.click(R.id.vShare)
        // Share starts a chooser whose wrapped intent streams the same result image the dialog
        // holds.
        val share = started(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(d.resultImage, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        d.click(R.id.vPremiumBanner)
        assertEquals(PremiumPlanActivity::class.java.name, started(a).component!!.className)
        d.click(R.id.vEdit)
        var next: Intent? = null
        // The editor screen's intent is awaited rather than read straight after the click.
        waitFor { next = started(a); next != null }
        assertEquals(EditorActivity::class.java.name, next!!.component!!.className)

        val b = open(Host::class.java)
        // Go home finishes the activity with RESULT_OK and extra_close set, and logs its analytics
        // event.
        savedImage(b).click(R.id.vGoHome)
        assertTrue(b.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(b).resultCode)
        assertTrue(shadowOf(b).resultIntent.getBooleanExtra("extra_close", false))
        assertTrue(analytics().contains("POPUP_SAVED_IMAGE_CLICK_GO_HOME"))
    }

    @Test
    fun closingTheSavedImagePromptsSharingOnceAndNotAfterSharing() {
        k0_2.c = false
        val a = open(Host::class.java)
        // The first close shows the share prompt. After that prompt is closed, closing a new
        // saved-image dialog shows none. With submitted_sharing already stored, none appears
        // either.
        savedImage(a).click(R.id.ibClose)
        assertEquals(1, a.shown<ShareDialogFragment>().size)
        a.shown<ShareDialogFragment>().single().click(R.id.ibClose)
        savedImage(a).click(R.id.ibClose)
        assertTrue(a.shown<ShareDialogFragment>().isEmpty())

        k0_2.c = false
        a.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putBoolean("submitted_sharing", true).commit()
        savedImage(a).click(R.id.ibClose)
        assertTrue(a.shown<ShareDialogFragment>().isEmpty())
    }

    @Test
    fun sharePromptSharesTheLinkAndRecordsIt() {
        val a = open(Host::class.java)
        ShareDialogFragment().q0(a.supportFragmentManager, "")
        idle()
        // Sharing starts a chooser whose text holds the app's store link, stores
        // submitted_sharing, closes the prompt and logs its analytics event.
        a.shown<ShareDialogFragment>().single().click(R.id.vShare)
        val text = started(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=ixvelio.app.remove"))
        assertTrue(a.getSharedPreferences("snap_edit", 0).getBoolean("submitted_sharing", false))
        assertTrue(a.shown<ShareDialogFragment>().isEmpty())
        assertTrue(analytics().contains("POPUP_SHARE_APP_CLICK_SHARE"))
        // The prompt's other close handler closes it too.
        ShareDialogFragment().q0(a.supportFragmentManager, "")
        idle()
        // The listener is called with a null view and still closes the prompt.
        ToolbarClickListener(a.shown<ShareDialogFragment>().single(), 1).onClick(null)
        idle()
        assertTrue(a.shown<ShareDialogFragment>().isEmpty())
    }

    @Test
    fun snackbarStaysForItsDurationThenLeaves() {
        val a = open(Host::class.java)
        // The snackbar view is added as the decor view's last child. It is still attached at 1000
        // ms and detached by 2500 ms.
        Snackbar.show(Snackbar(Snackbar.Builder().apply { message = "Saved"; type = SnackType.SUCCESS }), a)
        val bar = (a.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) as SnackMessageView }
        idle(1_000)
        assertNotNull(bar.parent)
        idle(1_500)
        assertNull(bar.parent)
    }

    @Test
    fun ratingSelectsStarsAndSendsFiveToTheStoreFewerToFeedback() {
        val a = open(Host::class.java)
        // Each round opens a fresh rating dialog. Three stars selects stars 1 to 3 and submits
        // through ACTION_SENDTO, while five stars submits through ACTION_VIEW. Either way
        // submitted_rating is stored.
        for ((star, expected) in listOf(R.id.ivStar3 to Intent.ACTION_SENDTO, R.id.ivStar5 to Intent.ACTION_VIEW)) {
            ToolFragment().q0(a.supportFragmentManager, "RatingDialogFragment")
            idle()
            val d = a.shown<ToolFragment>().single()
            d.click(star)
            if (star == R.id.ivStar3) {
                assertEquals(3, d.rating)
                assertEquals(listOf(true, true, true, false, false),
                    listOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5).map { d.requireView().findViewById<View>(it).isSelected })
            }
            d.click(R.id.vSubmit)
            assertEquals(expected, started(a).action)
        }
        assertTrue(a.getSharedPreferences("snap_edit", 0).getBoolean("submitted_rating", false))
    }

    @Test
    fun selectTierPopupsContinueFreeOrOpenThePlans() {
        val a = open(Host::class.java)
        // The BUNDLE_SERVICE argument becomes the plan screen's source extra when the pro option
        // is chosen.
        DownloadEnhanceImageFragment().apply { arguments = Bundle().apply { putString("BUNDLE_SERVICE", "editor") } }.q0(a.supportFragmentManager, "")
        idle()
        a.shown<DownloadEnhanceImageFragment>().single().click(R.id.layoutPro)
        assertEquals("editor", started(a).getStringExtra(PremiumPlanActivity.EXTRA_SOURCE))

        var continued = false
        // Choosing standard runs the callback and leaves no dialog showing.
        DownloadImageSelectionFragment().apply { onStandardSelected = { continued = true } }.q0(a.supportFragmentManager, "")
        idle()
        a.shown<DownloadImageSelectionFragment>().single().click(R.id.layoutStandard)
        assertTrue(continued)
        assertTrue(a.shown<DialogFragment>().isEmpty())
    }

    @Test
    fun tooltipShowsOncePerTypeUntilDismissed() {
        val a = open(HomeActivity::class.java)
        val anchor = a.findViewById<View>(R.id.ivSetting)
        var dismissed = 0
        // While a BRUSH tooltip is showing, another request for the same type returns null.
        // Dismissing it runs the callback once and drops BRUSH from the shown types.
        common.TooltipHelper.show(anchor, common.TooltipHelper.TooltipType.BRUSH, 48) { dismissed++ }
        val popup = shadowOf(a.application).latestPopupWindow
        assertTrue(popup.isShowing)
        assertNull(PopupManager.show(anchor, PopupManager.Type.BRUSH, 48, null))
        popup.dismiss()
        assertEquals(1, dismissed)
        assertFalse(PopupManager.shownTypes.contains(PopupManager.Type.BRUSH))
    }
}
