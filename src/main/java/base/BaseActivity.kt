/*
 * Holds the shared base for the app's screens: it launches startup coroutines, shows a
 * force-update or update-available popup from remote config, and turns the view model's loading
 * states into a loading dialog. It also builds the error, confirm, progress and saved-image
 * popups, and chains from one editing service to another. The dialog helpers record what they show
 * in pendingDialogs, and most of them clear that list first, so usually one tracked popup is on
 * screen. The finish*Flow methods, closeWithService and openService together decide whether a
 * screen starts the next service itself or returns the service name to its caller.
 */
package base

import analytics.Analytics
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.datastore.preferences.protobuf.l1_2
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.epoxy.k0_2
import com.ironsource.mediationsdk.IronSource
import app.dialogs.CommonDialogFragment
import dialogs.ConfirmDialogFragment
import app.dialogs.DownloadCallbackSubmit
import app.dialogs.ErrorPopupDialog
import app.dialogs.LoadingDialog
import app.dialogs.ShareDialogFragment
import app.dialogs.ToolListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import app.runtime.f0_2
import app.runtime.z
import org.koin.androidx.viewmodel.ext.android.getViewModel
import rc.q0_2
import rc.s0_2
import result.RemoveBackgroundResult
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity
import state.EditorState2
import state.ErrorType
import state.UiState
import td.f_2
import u1.g0_2
import app.remove.coroutines.BitmapHandler
import app.remove.coroutines.RemoteConfig
import utils.AppHelpers

open class BaseActivity : AppCompatActivity() {
    /**
     * Resolved through Koin on first access and synchronized, so the first thread to read it
     * creates it. It is open so subclasses can supply their own view model, and
     * observeLoadingState collects from whichever instance this returns.
     */
    open val viewModel: BaseViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<BaseViewModel>() }
    var progressDialog: ErrorPopupDialog? = null
    var confirmDialog: ConfirmDialogFragment? = null
    var loadingDialog: LoadingDialog? = null
    var savedImageDialog: DownloadCallbackSubmit? = null
    
    /**
     * Read from ARG_IS_SAMPLE_IMAGE in onCreate and passed on unchanged by openService to the next
     * service screen.
     */
    var isSampleImage: Boolean = false
    /**
     * When true, the finish*Flow methods close this screen and hand off to another service.
     * showSavedImageDialog resets it to false each time the popup opens, and the popup's close
     * handler reads it.
     */
    var shouldCloseOnReturn: Boolean = false
    /**
     * Tracks the dialogs that dismissAllDialogs closes. Entries may be null because the nullable
     * dialog fields are added as they are. Popups from showErrorDialog, the update popups and the
     * share prompt are never added, so dismissAllDialogs leaves them open.
     */
    val pendingDialogs = ArrayList<DialogFragment?>()

    companion object {
        const val DEFAULT_RESULT: Int = 0
    }

    /**
     * All launchers are registered while the activity is being constructed, since the Activity
     * Result API requires registration before the activity reaches STARTED.
     */
    val photoPickerLauncher = registerForActivityResult(StartActivityForResult(), z(this, 6))
    val cameraLauncher = registerForActivityResult(StartActivityForResult(), q0_2(this, 1))
    val permissionLauncher = registerForActivityResult(StartActivityForResult(), f_2(this, 2))
    val galleryLauncher = registerForActivityResult(StartActivityForResult(), g0_2(this))
    val shareLauncher = registerForActivityResult(StartActivityForResult(), s0_2(this))
    val documentLauncher = registerForActivityResult(StartActivityForResult(), f0_2(this, 3))

    init {
        registerForActivityResult(StartActivityForResult(), o1.g0_2(this, 5))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each job runs in lifecycleScope, so all of them are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = InitialSetupJob(this@BaseActivity, null))
        lifecycleScope.launch(Dispatchers.Main, block = EventProcessingJob(this@BaseActivity, null))
        lifecycleScope.launch(Dispatchers.Main, block = DiscountObserverJob(this@BaseActivity, null))
        observeLoadingState()
        isSampleImage = intent?.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false) == true

        val remoteConfig = RemoteConfig.versionConfig
        // A force update takes priority and returns early, so onAfterDelay never runs while that
        // popup is up.
        if (remoteConfig != null && RemoteConfig.versionConfig?.isForceUpdate == true) {
            val popupTitle = remoteConfig.title ?: getString(R.string.popup_force_update_title)
            val popupMessage = remoteConfig.message ?: getString(R.string.popup_force_update_body)
            val url = remoteConfig.url

            CommonDialogFragment().apply {
                // The popup gets no secondary action and no dismiss callback, so its only button
                // is the update action for url.
                n0(false)
                titleText = popupTitle
                this.contentText = popupMessage
                titleText = popupTitle
                primaryAction = ForceUpdateAction(this@BaseActivity, url)
                secondaryAction = null
                iconResId = null
                textGravity = Gravity.START
                onDismissCallback = null
            }.q0( supportFragmentManager, null)
            return
        } else if (remoteConfig != null && RemoteConfig.versionConfig?.isNewUpdate == true && this@BaseActivity is HomeActivity) {
            val popupTitle = remoteConfig.title ?: getString(R.string.popup_update_available_title)
            // Remote text wins. Otherwise the resource body is formatted with latestAppVersion, or
            // with an empty string when that is null, and then parsed as compact HTML.
            val popupMessage = remoteConfig.message ?: HtmlCompat.fromHtml(
                getString(R.string.popup_update_available_body, RemoteConfig.appConfig.latestAppVersion ?: ""),
                HtmlCompat.FROM_HTML_MODE_COMPACT,
            )
            val url = remoteConfig.url

            CommonDialogFragment().apply {
                n0(true)
                titleText = popupTitle
                this.contentText = popupMessage
                titleText = popupTitle
                primaryAction = UpdateAction(this@BaseActivity, url)
                secondaryAction = LaterAction(this@BaseActivity)
                iconResId = null
                textGravity = Gravity.START
                onDismissCallback = UpdateDismissAction(this@BaseActivity)
            }.q0( supportFragmentManager, null)
            return
        }

        // Reached only when no update popup was shown. After a 200 ms delay on the main dispatcher
        // the subclass hook onAfterDelay runs.
        l1_2.d(lifecycle).launch(Dispatchers.Main) {
            delay(200)
            onAfterDelay()
        }
    }

    open fun onAfterDelay() {
    }

    /**
     * IronSource is told about pause and resume. Any exception it throws is logged and not
     * rethrown, so it cannot stop the lifecycle callback.
     */
    override fun onPause() {
        super.onPause()
        try {
            IronSource.onPause(this)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            IronSource.onResume(this)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    open fun onStateChanged(state: UiState) {

    }

    fun dismissAllDialogs() {
        // dismissAllowingStateLoss lets this run even after the activity has saved its state. The
        // list is cleared afterwards, so a second call does nothing.
        pendingDialogs.forEach { it?.dismissAllowingStateLoss() }
        pendingDialogs.clear()
    }


    fun dismissLoadingDialog() {
        loadingDialog?.i0()
    }

    /**
     * Each finish*Flow method has the same shape. It acts only when shouldCloseOnReturn is set and
     * this is not already the screen for that service. For example, a RemoveBackgroundActivity
     * calling finishEditorFlow hands off to "editor" and finishes, while an EditorActivity making
     * the same call does nothing.
     */
    open fun finishAnimeFlow() {
        if (shouldCloseOnReturn && this !is AnimeResultActivity) {
            closeWithService("anime")
            finish()
        }
    }

    open fun finishRemoveObjectFlow() {
        if (shouldCloseOnReturn && this !is RemoveObjectActivity) {
            // Only the remove-object flow clears the tracked dialogs before leaving.
            dismissAllDialogs()
            closeWithService("remove_object")
            finish()
        }
    }

    open fun finishEditorFlow() {
        if (shouldCloseOnReturn && this !is EditorActivity) {
            closeWithService("editor")
            finish()
        }
    }

    open fun finishEnhanceImageFlow() {
        if (shouldCloseOnReturn && this !is EnhanceImageActivity) {
            closeWithService("enhance_image")
            finish()
        }
    }

    open fun finishPassportMakerFlow() {
        if (shouldCloseOnReturn && this !is ProfilePhotoActivity) {
            closeWithService("passport_maker")
            finish()
        }
    }

    open fun finishRemoveBackgroundFlow() {
        if (shouldCloseOnReturn && this !is RemoveBackgroundActivity) {
            closeWithService("remove_background")
            finish()
        }
    }

    open fun finishRestorationFlow() {
        if (shouldCloseOnReturn && this !is RestorationActivity) {
            closeWithService("restoration")
            finish()
        }
    }

    open fun finishRestyleFlow() {
        if (shouldCloseOnReturn && this !is RestyleActivity) {
            closeWithService("restyle")
            finish()
        }
    }

    open fun finishSkyWizardFlow() {
        if (shouldCloseOnReturn && this !is SkyWizardActivity) {
            closeWithService("sky_wizard")
            finish()
        }
    }

    open fun observeLoadingState() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Collection starts when the activity reaches STARTED and is cancelled when it stops,
            // so loading states are never handled while the screen is in the background.
            repeatOnLifecycle (Lifecycle.State.STARTED) {
                launch {
                    viewModel.stateFlowCollector.collect { state ->
                        when (state) {
                            is EditorState2.Loading -> {
                                // Passes an empty title, which showLoadingWithTitle turns into an
                                // empty title list.
                                showLoading()
                            }
                            EditorState2.Hidden -> {
                                dismissLoadingDialog()
                            }
                            is EditorState2.LoadingState -> {
                               // messageRes is a string resource id, resolved here before it is
                               // passed as the dialog title.
                               showLoading(getString(state.messageRes))
                            }
                        }
                    }
                }
            }
        }
    }

    open fun onReady() {

    }

    /**
     * Sets RESULT_OK with extra_close=true for the calling screen. It does not finish the
     * activity; the go-home handler calls finish right after this.
     */
    fun setCloseResult() {
        val intent = Intent().apply {
            putExtra("extra_close", true)
        }
        setResult(RESULT_OK, intent)
    }

    fun closeWithService(service: String) {
        // ARG_PICKER_IS_CLOSED is set to true on every screen that openService starts, except the
        // anime screen. Such a screen starts the next service itself and finishes. Any other
        // screen only returns EXTRA_NEW_SERVICE to its caller as a RESULT_OK result.
        if (intent.getBooleanExtra("ARG_PICKER_IS_CLOSED", false) == true) {
            openService(service)
            finish()
        } else {
            val resultIntent = Intent().apply {
                putExtra("EXTRA_NEW_SERVICE", service)
            }
            setResult(RESULT_OK, resultIntent)
        }
    }

    fun showProgressDialog() {
        // Nothing is shown while the activity is below STARTED, and in that case the dialogs
        // already open stay as they are.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        dismissAllDialogs()

        progressDialog = ErrorPopupDialog().apply {
            // Differs from showProcessingDialog only in this errorType value.
            this.errorType = 2
        }

        progressDialog?.q0(supportFragmentManager,"")
        pendingDialogs.add(progressDialog)
    }

    fun showConfirmDialog(
        title: String = "",
        message: String?,
        cancelText: String = getString(R.string.common_cancel),
        okText: String ="OK",
        confirmCallback: () -> Unit,
        cancelCallback: (() -> Unit)? = null
    ) {
        // Unlike the progress and loading helpers, this neither checks the lifecycle nor dismisses
        // earlier dialogs, so it can stack on top of them.
        confirmDialog = ConfirmDialogFragment().apply {
            this.title = title
            this.message = message
            this.cancelText = cancelText
            this.okText = okText
            this.confirmCallback = confirmCallback
            this.cancelCallback = cancelCallback
        }

        confirmDialog?.q0(supportFragmentManager, "")
        pendingDialogs.add(confirmDialog)
    }

    /**
     * Shows an error popup whose title, body, icon and buttons depend on the error type.
     *
     * @param errorType Drives the title, default body, icon and button labels.
     * @param messageRes Custom message override (null = use default for type).
     * @param onPrimaryClick Called when the primary button is tapped for API/NETWORK errors.
     */
    open fun showErrorDialog(
        errorType: ErrorType,
        messageRes: String? = null,
        onPrimaryClick: ((Dialog?) -> Unit)? = null,
    ) {
        // Each error type fills in all five values. A non-null messageRes replaces only the body;
        // the title, icon and button labels always come from the type.
        val title: String
        val body: String?
        val btnTextRes: Int
        val secBtnTextRes: Int
        val iconRes: Int?
        when (errorType) {
            ErrorType.NETWORK -> {
                title = getString(R.string.popup_error_no_connection_title)
                body = messageRes?: getString(R.string.popup_error_no_connection_body)
                iconRes = R.drawable.ic_connection_lost
                btnTextRes = R.string.common_retry
                secBtnTextRes = R.string.common_ok
            }
            ErrorType.API -> {
                title = getString(R.string.popup_error_unknown_title)
                body =  messageRes?: getString(R.string.popup_error_unknown_body)
                iconRes = R.drawable.ic_connectivity_error
                btnTextRes = R.string.common_retry
                secBtnTextRes = R.string.common_ok
            }
            ErrorType.SERVER_OUTAGE -> {
                title = getString(R.string.popup_error_timeout_title)
                body =   messageRes?: getString(R.string.popup_error_timeout_body)
                iconRes = R.drawable.ic_server_outage
                btnTextRes = R.string.common_ok
                secBtnTextRes = R.string.empty
            }
        }
        CommonDialogFragment().apply{
            this.titleText = title
            this.contentText = body
            this.titleText = title
            this.primaryAction = object : ToolListener{
                override fun getLabel(): String {
                    return this@BaseActivity.getString(btnTextRes)
                }

                // The primary button's behavior depends on the type. NETWORK and API forward the
                // dialog to onPrimaryClick, and nothing happens if that is null. SERVER_OUTAGE
                // finishes the whole activity instead of just closing the popup.
                override fun onAction(dialog: Dialog?) {
                    when (errorType) {
                        ErrorType.NETWORK,
                        ErrorType.API -> onPrimaryClick?.invoke(dialog)
                        ErrorType.SERVER_OUTAGE -> finish()
                        else -> dialog?.dismiss()
                    }
                }
            }
            this.secondaryAction = object : ToolListener{
                override fun getLabel(): String {
                    return this@BaseActivity.getString(secBtnTextRes)
                }

                // The secondary button only closes the popup, for every type.
                override fun onAction(dialog: Dialog?) {
                    dialog?.dismiss()
                }

            }
            this.n0(false)
            this.iconResId = iconRes
            this.textGravity = Gravity.CENTER
            this.onDismissCallback = null
        }.q0(supportFragmentManager, null)
    }

    fun showProcessingDialog() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        // Clears the tracked dialogs before showing a new one, so this dialog replaces any tracked
        // progress, loading or saved-image popup.
        dismissAllDialogs()

        progressDialog = ErrorPopupDialog().apply {
            this.errorType = 1
        }

        progressDialog?.q0(supportFragmentManager, "")
        pendingDialogs.add(progressDialog)
    }

    /**
     * Skips the dialog when the activity is below STARTED. The state collector already runs only
     * while STARTED, but direct callers can still reach this check.
     */
    fun showLoading(withTitle: String = "") {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        showLoadingWithTitle(withTitle)
    }

    fun showLoadingWithTitle(withTitle: String) {
        // A title becomes a one-item list, for example "Saving" becomes ["Saving"]. An empty
        // string becomes an empty list.
        val loadingTitle = if (withTitle.isNotEmpty()) {
            listOf(withTitle)
        } else emptyList()

        showLoadingDialog(loadingTitle)
    }

    fun showLoadingDialog(loadingTitle: List<String>) {
        dismissAllDialogs()

        // A new LoadingDialog is created on each call, after the old one was dismissed through
        // pendingDialogs. The titles travel in its arguments bundle under "dialog_title".
        loadingDialog = LoadingDialog()

        val bundle = Bundle()
        bundle.putStringArrayList("dialog_title", java.util.ArrayList(loadingTitle))
        loadingDialog?.f0(bundle)
        loadingDialog?.q0(supportFragmentManager, "LoadingDialogFragment")
        pendingDialogs.add(loadingDialog)
    }
    /**
     * Shows the post-save popup and wires its share, save-again, edit, go-home and close actions.
     * A null sessionId or imageId is logged as an empty string. It returns without logging
     * anything if the activity is below STARTED.
     */
    fun showSavedImageDialog(result: RemoveBackgroundResult?, sessionId: String?, imageId: String?) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        AppHelpers.onSavedImagePopupShown(this)
        val uri = result?.imageURI
        val bundle = Bundle()
        bundle.putString("session_id", sessionId ?: "")
        bundle.putString("image_id", imageId ?: "")
        Analytics.getInstance().client.logEvent(null, "POPUP_SAVED_IMAGE_LAUNCH", bundle, false)
        // Reset so that nothing in this screen hands off to another service until a popup action
        // sets it again. The close handler checks this value.
        shouldCloseOnReturn = false
        savedImageDialog = DownloadCallbackSubmit().apply {
            this.resultImage = uri
            this.resultBitmap = BitmapHandler().loadBitmap(uri)
            // Picks the services this popup offers from the screen's type. RemoveObjectActivity is
            // the only one with two entries, and any screen not listed here, such as
            // RestorationActivity, gets "restyle".
            this.supportedServices = when (this@BaseActivity) {
                is RemoveObjectActivity -> listOf("remove_object", "one_touch")
                is EnhanceImageActivity -> listOf("enhance_image")
                is AnimeResultActivity -> listOf("anime")
                is RemoveBackgroundActivity -> listOf("remove_background")
                is SkyWizardActivity -> listOf("sky_wizard")
                is EditorActivity -> listOf("editor")
                is ProfilePhotoActivity -> listOf("passport_maker")
                else -> listOf("restyle")
            }
        }
        savedImageDialog?.q0(supportFragmentManager, "")
        // The callbacks are assigned to the same dialog instance right after it is handed to the
        // fragment manager.
        savedImageDialog?.onShare = ShareResultAction(result, this)
        savedImageDialog?.onSaveAgain = SaveAgainAction(sessionId, imageId, this)
        savedImageDialog?.onEdit =EditResultAction(sessionId, imageId, this, result)
        // Logs the click, launches GoHomeCoroutine once the activity is started, returns
        // extra_close to the caller and finishes this screen.
        savedImageDialog?.onGoHome = {
            val goHomeBundle = Bundle()
            goHomeBundle.putString("session_id", sessionId ?: "")
            goHomeBundle.putString("image_id", imageId ?: "")
            Analytics.getInstance().client.logEvent(null, "POPUP_SAVED_IMAGE_CLICK_GO_HOME", goHomeBundle, false)
            lifecycleScope.launchWhenStarted(GoHomeCoroutine(null))
            setCloseResult()
            finish()
        }
        // Logs the close. The share prompt is then considered only when shouldCloseOnReturn is
        // still false.
        savedImageDialog?.onClose = {
            val closeBundle = Bundle()
            closeBundle.putString("session_id", sessionId ?: "")
            closeBundle.putString("image_id", imageId ?: "")
            Analytics.getInstance().client.logEvent(
                null,
                "POPUP_SAVED_IMAGE_CLICK_CLOSE",
                closeBundle,
                false
            )
            if (!shouldCloseOnReturn) {
                // Reads the submitted_sharing flag from the "snap_edit" preferences in private
                // mode. It defaults to false when the key has never been written.
                val isSubmitted = IxveLioApplication.instance
                    .getSharedPreferences("snap_edit", 0)
                    .getBoolean("submitted_sharing", false)
                // The prompt needs both an unset preference and a false k0_2.c. Setting k0_2.c
                // afterwards keeps it from showing again while that flag stays true.
                if (!isSubmitted && !k0_2.c) {
                    ShareDialogFragment().apply {
                        source = SharingPrompt.SAVED_IMAGE_CLOSE
                    }
                        .q0(supportFragmentManager, "")
                    k0_2.c = true
                }
            }
        }
        // Tracked so that a later dismissAllDialogs, including the one in finishRemoveObjectFlow,
        // closes this popup.
        pendingDialogs.add(savedImageDialog)
    }

    fun shareImage(uri: Uri?) {
        if (uri == null) return
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "image/*"
        }
        startActivity(Intent.createChooser(intent, null))
    }

    fun openService(service: String) {
        // An unknown service name matches no branch and starts nothing. Every branch except
        // "anime" passes isSampleImage and ARG_PICKER_IS_CLOSED=true, so the new screen's
        // closeWithService will start the next service directly.
        when (service) {
            "enhance_image" -> {
                val intent = Intent(this, EnhanceImageActivity::class.java)
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                intent.putExtra("ARG_PICKER_IS_CLOSED", true)
                startActivity(intent)
            }
            "editor" -> {
                val intent = Intent(this, EditorActivity::class.java)
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                intent.putExtra("ARG_PICKER_IS_CLOSED", true)
                startActivity(intent)
            }
            "remove_object" -> {
                val intent = Intent(this, RemoveObjectActivity::class.java)
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                intent.putExtra("ARG_PICKER_IS_CLOSED", true)
                startActivity(intent)
            }
            "passport_maker" -> {
                val intent = Intent(this, ProfilePhotoActivity::class.java)
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                intent.putExtra("ARG_PICKER_IS_CLOSED", true)
                startActivity(intent)
            }
            "remove_background" -> {
                val intent = Intent(this, RemoveBackgroundActivity::class.java)
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                intent.putExtra("ARG_PICKER_IS_CLOSED", true)
                startActivity(intent)
            }
            "sky_wizard" -> {
                val intent = Intent(this, SkyWizardActivity::class.java)
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                intent.putExtra("ARG_PICKER_IS_CLOSED", true)
                startActivity(intent)
            }
            "anime" -> {
                // The anime service opens the effect selection screen with only the photo-selected
                // flag. It passes neither isSampleImage nor ARG_PICKER_IS_CLOSED.
                val intent = Intent(this, EffectSelectionActivity::class.java)
                intent.putExtra("extra_is_photo_selected", true)
                startActivity(intent)
            }
            "restoration" -> {
                val intent = Intent(this, RestorationActivity::class.java)
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                intent.putExtra("ARG_PICKER_IS_CLOSED", true)
                startActivity(intent)
            }
            "restyle" -> {
                val intent = Intent(this, RestyleActivity::class.java)
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                intent.putExtra("ARG_PICKER_IS_CLOSED", true)
                startActivity(intent)
            }
        }
    }
}
