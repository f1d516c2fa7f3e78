package base

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.dialogs.ToolListener
import ixvelio.app.remove.R

/** Opens the app's store page: [url] when the remote config gives one, else the Play listing. */
internal fun BaseActivity.openStorePage(url: String?) {
    val target = url?.takeIf { it.isNotBlank() }
        ?: "https://play.google.com/store/apps/details?id=$packageName"
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
    } catch (e: ActivityNotFoundException) {
        logging.AppLogger.error(e)
    }
}

/** The force-update popup's button: opens the store; the popup stays, as it cannot be skipped. */
class ForceUpdateAction(private val activity: BaseActivity, private val url: String?) : ToolListener {
    override fun getLabel(): String = activity.getString(R.string.common_update)

    override fun onAction(dialog: Dialog?) {
        activity.openStorePage(url)
    }
}

/** The optional-update popup's "update" button: opens the store and closes the popup. */
class UpdateAction(private val activity: BaseActivity, private val url: String?) : ToolListener {
    override fun getLabel(): String = activity.getString(R.string.common_update)

    override fun onAction(dialog: Dialog?) {
        activity.openStorePage(url)
        dialog?.dismiss()
    }
}

/** The optional-update popup's "later" button: closes the popup. */
class LaterAction(private val activity: BaseActivity) : ToolListener {
    override fun getLabel(): String = activity.getString(R.string.common_later)

    override fun onAction(dialog: Dialog?) {
        dialog?.dismiss()
    }
}

/**
 * Runs when the optional-update popup closes: the screen then does what it postponed while the
 * popup was up (onAfterDelay).
 */
class UpdateDismissAction(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing) {
            activity.onAfterDelay()
        }
    }
}
