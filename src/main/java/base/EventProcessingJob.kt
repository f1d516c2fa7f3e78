package base

import event.ProcessEvent
import ixvelio.app.remove.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import state.ErrorType

/**
 * Follows the preparation of a picked photo: a loading popup while it runs, then the feature's
 * finish*Flow once it is ready; a failed or cancelled pick closes the popup (a failed one says so).
 */
class EventProcessingJob(
    private val activity: BaseActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.processEventsFlow.collect { event ->
            when (event) {
                ProcessEvent.ProcessingPickImage -> activity.onReady()
                ProcessEvent.ProcessPickAnimeDone -> activity.finishAnimeFlow()
                ProcessEvent.ProcessPickObjectRemovalDone -> activity.finishRemoveObjectFlow()
                ProcessEvent.ProcessPickEditor -> activity.finishEditorFlow()
                ProcessEvent.ProcessPickSkyWizardDone -> activity.finishSkyWizardFlow()
                ProcessEvent.ProcessPickRemoveBackgroundDone -> activity.finishRemoveBackgroundFlow()
                ProcessEvent.ProcessPickRestorationDone -> activity.finishRestorationFlow()
                ProcessEvent.ProcessPickEnhanceDone -> activity.finishEnhanceImageFlow()
                ProcessEvent.ProcessPickRestyleDone -> activity.finishRestyleFlow()
                ProcessEvent.ProcessPickProfilePhoto -> activity.finishPassportMakerFlow()
                ProcessEvent.ProcessPickFailed -> {
                    activity.dismissAllDialogs()
                    // The error popup says the photo could not be opened; its retry button closes it so another can be picked.
                    activity.showErrorDialog(ErrorType.API, activity.getString(R.string.toast_pick_image_failed)) { it?.dismiss() }
                }
                ProcessEvent.ProcessPickCancelled -> activity.dismissAllDialogs()
            }
        }
    }
}
