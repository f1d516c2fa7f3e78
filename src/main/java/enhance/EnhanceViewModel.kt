package enhance

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.network.safeApiCallRetriable
import app.remove.coroutines.BitmapHandler
import base.BaseViewModel
import base.downloadBitmap
import base.preparedPhotoPart
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MultipartBody

/** The enhance screen's state: the enhanced photo the server made, and whether it is at work. */
class EnhanceViewModel(
    context: Context,
    call: ApiService,
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** The enhanced photo; null until an enhancement succeeds. */
    private val _result = MutableStateFlow<Bitmap?>(null)
    val result: StateFlow<Bitmap?> = _result.asStateFlow()

    /** Sends the prepared photo to the server's (free or [isPro]) enhancement, [scaleFactor] times larger. */
    suspend fun enhance(scaleFactor: Int, isPro: Boolean) {
        _loading.value = true
        val scale = MultipartBody.Part.createFormData("scale", scaleFactor.toString())
        val answer = safeApiCallRetriable {
            if (isPro) call.enhanceImagePro(preparedPhotoPart(), scale, null) else call.enhanceImage(preparedPhotoPart(), scale, null)
        }
        val bitmap = (answer as? CustomResult.Success)?.data?.url?.let { downloadBitmap(it) }
        _loading.value = false
        if (bitmap != null) _result.value = bitmap else handleApiError((answer as? CustomResult.Error)?.errorCode ?: 1400, null)
    }
}
