package ixvelio.app.remove.screen.anime.result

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/** The anime result screen: the selected state and tab, the result the server made, and its save. */
class AnimeResultViewModel(
    context: Context,
    call: ApiService,
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    private val _state = MutableStateFlow(0)
    val state: StateFlow<Int> = _state.asStateFlow()

    private val _tab = MutableStateFlow(0)
    val tab: StateFlow<Int> = _tab.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** The generated anime image; null until a generation succeeds. */
    private val _result = MutableStateFlow<Bitmap?>(null)
    val result: StateFlow<Bitmap?> = _result.asStateFlow()

    /** Where the last save went (a gallery uri), or null. */
    private val _savedUri = MutableStateFlow<String?>(null)
    val savedUri: StateFlow<String?> = _savedUri.asStateFlow()

    fun setState(state: Int) {
        _state.value = state
    }

    fun selectTab(tab: Int) {
        _tab.value = tab
    }

    /** Sends the prepared photo to the server's anime generation; a failure shows the error popup. */
    fun reload() {
        viewModelScope.launch {
            _loading.value = true
            val part = { name: String, value: String -> MultipartBody.Part.createFormData(name, value) }
            val answer = safeApiCallRetriable {
                call.generateAnime(preparedPhotoPart(), part("prompt", ""), part("negative_prompt", ""), part("strength", "0.5"), part("style", ""))
            }
            val bitmap = (answer as? CustomResult.Success)?.data?.url?.let { downloadBitmap(it) }
            _loading.value = false
            if (bitmap != null) _result.value = bitmap else handleApiError((answer as? CustomResult.Error)?.errorCode ?: 1400, null)
        }
    }

    /** Saves the result (the prepared photo while there is none) to the gallery. */
    fun saveResult() {
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = _result.value ?: bitmapHandler.loadBitmap(bitmapHandler.cacheFile().absolutePath) ?: return@launch
            _savedUri.value = bitmapHandler.saveBitmap(bitmap)
        }
    }
}
