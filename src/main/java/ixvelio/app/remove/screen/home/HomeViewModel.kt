package ixvelio.app.remove.screen.home

import android.content.Context
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import base.BaseViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The home screen's state: its first-run tutorial. */
class HomeViewModel(
    context: Context,
    call: ApiService,
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    enum class TutorialStep { ADD_PHOTO, NONE }

    private val prefs = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

    private val _tutorial = MutableStateFlow(
        if (prefs.getBoolean(KEY_TUTORIAL_SEEN, false)) TutorialStep.NONE else TutorialStep.ADD_PHOTO
    )
    val tutorial: StateFlow<TutorialStep> = _tutorial.asStateFlow()

    /** The tutorial is not shown again on later launches. */
    fun markTutorialSeen() {
        prefs.edit().putBoolean(KEY_TUTORIAL_SEEN, true).apply()
    }

    /** Moves on from the current tutorial step; the add-photo step is the only one. */
    fun showNextTutorial() {
        _tutorial.value = TutorialStep.values().getOrElse(_tutorial.value.ordinal + 1) { TutorialStep.NONE }
    }

    companion object {
        const val KEY_TUTORIAL_SEEN = "SHOWN_ADD_PHOTO_TUTORIAL"
    }
}
