package state

sealed class ErrorState {
    /** An error to show; [uiState] is what the error popup's retry runs again. */
    data class Error(val errorType: ErrorType, val message: String?, val uiState: UiState?) : ErrorState()
}
