package enhance

import android.content.Context
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import base.BaseViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The enhance screen's state: the enhancement asked for (scale factor, free or pro). */
class EnhanceViewModel(
    context: Context,
    call: ApiService,
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    data class EnhanceRequest(val scaleFactor: Int, val isPro: Boolean)

    /** The enhancement asked for last; running it on the server is the screen's own feature work. */
    private val _request = MutableStateFlow<EnhanceRequest?>(null)
    val request: StateFlow<EnhanceRequest?> = _request.asStateFlow()

    fun enhance(scaleFactor: Int, isPro: Boolean) {
        _request.value = EnhanceRequest(scaleFactor, isPro)
    }
}
