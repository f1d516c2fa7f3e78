package base

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A screen's first job: bring the premium status up to date from the store's purchases. */
class InitialSetupJob(
    private val activity: BaseActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.checkSubscriptionStatus()
    }
}
