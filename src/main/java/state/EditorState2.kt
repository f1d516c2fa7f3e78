package state

/** The loading popup a view model asks its screen for. */
abstract class EditorState2 {
    object Idle : EditorState2()

    /** A loading popup without a title. */
    class Loading : EditorState2()

    object Hidden : EditorState2()

    /** A loading popup titled with [messageRes] (0: no title). */
    data class LoadingState(val messageRes: Int = 0) : EditorState2()
}
