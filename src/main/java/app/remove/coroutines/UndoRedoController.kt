package app.remove.coroutines

import model.EditState
import java.util.Stack

/**
 * The remove-object history: done edits on [undoStack] (newest on top) and undone ones on
 * [redoStack].
 */
class UndoRedoController {
    @JvmField
    val undoStack = Stack<EditState>()

    @JvmField
    val redoStack = Stack<EditState>()

    /** The edit shown now, or null before the first edit. */
    fun current(): EditState? = if (undoStack.isEmpty()) null else undoStack.peek()

    fun hasHistory(): Boolean = undoStack.isNotEmpty()

    fun hasEdited(): Boolean = undoStack.isNotEmpty()

    fun canUndo(): Boolean = undoStack.isNotEmpty()

    fun canRedo(): Boolean = redoStack.isNotEmpty()

    /** Moves the newest edit to the redo stack; returns the edit now shown (null: the original). */
    fun undo(): EditState? {
        if (undoStack.isEmpty()) return current()
        redoStack.push(undoStack.pop())
        return current()
    }

    /** Moves the newest undone edit back; returns it, or null when there is none. */
    fun redo(): EditState? {
        if (redoStack.isEmpty()) return null
        return undoStack.push(redoStack.pop())
    }

    fun clear() {
        undoStack.clear()
        redoStack.clear()
    }
}
