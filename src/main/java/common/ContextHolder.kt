package common

import android.content.Context
import ixvelio.app.remove.IxveLioApplication

/** The application context, for code that has no context of its own. */
object ContextHolder {
    @JvmStatic
    fun getContext(): Context = IxveLioApplication.getContext()
}
