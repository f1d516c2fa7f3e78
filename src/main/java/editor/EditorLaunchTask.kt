/*
 * Runs as a coroutine block that adds one to the stored launch count on the IO dispatcher, reading
 * and writing the same preferences key in the "snap_edit" file.
 */
package editor

import android.content.Context
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Counts the remove-object screen's launches in the app's preferences ("EDITOR_LAUNCH_COUNT"). */
class EditorLaunchTask(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        val prefs = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        // A missing key reads as 0, so the first run stores 1. commit writes before it returns,
        // and the IO dispatcher keeps that write off the caller's thread.
        prefs.edit().putInt("EDITOR_LAUNCH_COUNT", prefs.getInt("EDITOR_LAUNCH_COUNT", 0) + 1).commit()
        Unit
    }
}
