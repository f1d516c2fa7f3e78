package premium

import ixvelio.app.remove.IxveLioApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import prefs.dataStore

/**
 * Whether the person is premium, read once from the DataStore. Java runs it as a coroutine block
 * (`runBlocking(new PremiumStatusAction(null))`); Kotlin calls [isPremium].
 */
class PremiumStatusAction(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = isPremium()

    companion object {
        @JvmStatic
        suspend fun isPremium(): Boolean =
            PremiumStatusFlow(IxveLioApplication.instance.dataStore.data).first()
    }
}
