package uistate

/** What the remove-object screen shows. */
sealed class EditorUiState {
    object Initial : EditorUiState()

    /** Busy; the messages (string resources) cycle in the loading popup. */
    data class Loading(val messages: List<Int>) : EditorUiState()

    object LoadFailed : EditorUiState()

    object NoNetwork : EditorUiState()

    object NoObjects : EditorUiState()

    object ObjectsFound : EditorUiState()

    object Ready : EditorUiState()

    object Failed : EditorUiState()

    object Saved : EditorUiState()
}
