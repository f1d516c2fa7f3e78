package undo

import ixvelio.app.remove.screen.photoeditor.EditorState
import java.util.Stack

/** The photo editor's history: the top of [undoStack] is the current step; undone steps wait on [redoStack]. */
class UndoRedoHistory {
    @JvmField
    val undoStack = Stack<EditorState>()

    @JvmField
    val redoStack = Stack<EditorState>()
}
