/*
 * Holds the restoration screen's mode, option and loading flag as state flows, and runs the
 * restoration. restore sends the prepared photo, downloads the returned image and publishes it in
 * result, or reports an error through handleApiError.
 */
package ixvelio.app.remove.screen.restore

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
import kotlinx.coroutines.launch

/** The restoration screen's choices (mode, option), and the restored photo from the server. */
class RestorationViewModel(
    context: Context,
    call: ApiService,
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    /**
     * Starts at 1, so btnMode1 shows as selected first.
     */
    private val _mode = MutableStateFlow(1)
    val mode: StateFlow<Int> = _mode.asStateFlow()

    /**
     * Starts at 0; only 3 selects the option button.
     */
    private val _option = MutableStateFlow(0)
    val option: StateFlow<Int> = _option.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** The restored photo; null until a restoration succeeds. */
    private val _result = MutableStateFlow<Bitmap?>(null)
    val result: StateFlow<Bitmap?> = _result.asStateFlow()

    fun selectMode(mode: Int) {
        _mode.value = mode
    }

    fun selectOption(option: Int) {
        _option.value = option
    }

    /** Sends the prepared photo to the server's restoration; a failure shows the error popup. */
    fun restore() {
        viewModelScope.launch {
            _loading.value = true
            val answer = safeApiCallRetriable { call.restoreImage(preparedPhotoPart()) }
            // There is a bitmap only when the answer is a Success with a url and the download
            // yields a bitmap.
            val bitmap = (answer as? CustomResult.Success)?.data?.url?.let { downloadBitmap(it) }
            // Cleared on both paths before the result or the error is reported.
            _loading.value = false
            // A failure without an error code, including a success whose image can't be had,
            // reports 1400.
            if (bitmap != null) _result.value = bitmap else handleApiError((answer as? CustomResult.Error)?.errorCode ?: 1400, null)
        }
    }
}
