package base

import android.os.Bundle
import analytics.Analytics
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import result.RemoveBackgroundResult

private fun savedImageBundle(sessionId: String?, imageId: String?) = Bundle().apply {
    putString("session_id", sessionId ?: "")
    putString("image_id", imageId ?: "")
}

/** The saved-image popup's "share": the system share sheet with the saved image. */
class ShareResultAction(
    private val result: RemoveBackgroundResult?,
    private val activity: BaseActivity,
) : () -> Unit {
    override fun invoke() {
        Analytics.getInstance().client.logEvent(null, "POPUP_SAVED_IMAGE_CLICK_SHARE", Bundle(), false)
        activity.shareImage(result?.imageURI)
    }
}

/** The saved-image popup's "save again": closes the popup so the edit can be saved once more. */
class SaveAgainAction(
    private val sessionId: String?,
    private val imageId: String?,
    private val activity: BaseActivity,
) : () -> Unit {
    override fun invoke() {
        Analytics.getInstance().client.logEvent(
            null, "POPUP_SAVED_IMAGE_CLICK_SAVE_AGAIN", savedImageBundle(sessionId, imageId), false
        )
        activity.savedImageDialog?.dismiss()
    }
}

/**
 * The saved-image popup's "edit": the saved image goes on to the photo editor. It is prepared like
 * a picked photo, and shouldCloseOnReturn lets finishEditorFlow close this screen for the editor.
 */
class EditResultAction(
    private val sessionId: String?,
    private val imageId: String?,
    private val activity: BaseActivity,
    private val result: RemoveBackgroundResult?,
) : () -> Unit {
    override fun invoke() {
        Analytics.getInstance().client.logEvent(
            null, "POPUP_SAVED_IMAGE_CLICK_EDIT", savedImageBundle(sessionId, imageId), false
        )
        val uri = result?.imageURI ?: return
        activity.shouldCloseOnReturn = true
        activity.viewModel.handleImageForEditor(uri)
    }
}

/**
 * Started as the saved-image popup's "go home" closes the screen. The closing itself is the
 * caller's (setCloseResult, finish); this block is given nothing to work on, and does nothing.
 */
class GoHomeCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
