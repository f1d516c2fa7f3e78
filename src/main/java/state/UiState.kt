package state

/** Something a screen can be asked to do again (the error popup's retry hands it to onStateChanged). */
interface UiState
