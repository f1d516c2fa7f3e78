package ixvelio.app.remove.screen.restore

import android.content.Context
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import base.BaseViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The restoration screen's choices (mode, option) and whether a restoration was asked for. */
class RestorationViewModel(
    context: Context,
    call: ApiService,
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    private val _mode = MutableStateFlow(1)
    val mode: StateFlow<Int> = _mode.asStateFlow()

    private val _option = MutableStateFlow(0)
    val option: StateFlow<Int> = _option.asStateFlow()

    /** Set when a restoration is asked for; running it on the server is the screen's own feature work. */
    private val _restoreRequested = MutableStateFlow(false)
    val restoreRequested: StateFlow<Boolean> = _restoreRequested.asStateFlow()

    fun selectMode(mode: Int) {
        _mode.value = mode
    }

    fun selectOption(option: Int) {
        _option.value = option
    }

    fun restore() {
        _restoreRequested.value = true
    }
}
