package ixvelio.app.remove.screen.anime.result

import android.content.Context
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import base.BaseViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The anime result screen's choices: the selected state and tab, and what is asked of it. */
class AnimeResultViewModel(
    context: Context,
    call: ApiService,
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    enum class Request { NONE, RELOAD, SAVE }

    private val _state = MutableStateFlow(0)
    val state: StateFlow<Int> = _state.asStateFlow()

    private val _tab = MutableStateFlow(0)
    val tab: StateFlow<Int> = _tab.asStateFlow()

    /** The last action asked of the result; generating and saving it are the screen's own feature work. */
    private val _request = MutableStateFlow(Request.NONE)
    val request: StateFlow<Request> = _request.asStateFlow()

    fun setState(state: Int) {
        _state.value = state
    }

    fun selectTab(tab: Int) {
        _tab.value = tab
    }

    fun reload() {
        _request.value = Request.RELOAD
    }

    fun saveResult() {
        _request.value = Request.SAVE
    }
}
