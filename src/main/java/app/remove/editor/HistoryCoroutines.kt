package app.remove.editor

import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Drops every edit and shows the original photo (the revert popup's confirm). */
class RevertBlock(
    private val viewModel: RemoveObjectViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.revert()
}

/** Undoes the newest edit (the undo button once no stroke is left). */
class UndoCoroutine(
    private val viewModel: RemoveObjectViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.undo()
}

/** Redoes the newest undone edit (the redo button). */
class RemoveObjectSaveAction(
    private val viewModel: RemoveObjectViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.redo()
}

/** Runs [callback] once the quality popup has closed (no ad is shown before it here). */
class SessionLaunchCoroutine(
    private val callback: LaunchCallback,
    private val activity: RemoveObjectActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!activity.isFinishing) callback.invoke()
    }
}

/** Saves in the quality picked in the quality popup. */
class LaunchCallback(private val activity: RemoveObjectActivity) : () -> Unit {
    override fun invoke() = activity.viewModel.saveChosenQuality()
}
