package app.removebg.editor

import android.graphics.Rect
import java.util.Stack

/** The editor's step history beyond single brush strokes: whole states to undo to or redo. */
class EditHistory {
    @JvmField
    val undoStack = Stack<Snapshot>()

    @JvmField
    val redoStack = Stack<Snapshot>()

    /** A state of the editor: its brush strokes, its photo and mask files, and its crop area. */
    data class Snapshot(
        val undoStack: java.util.Stack<HistoryItem>,
        val redoStack: java.util.Stack<HistoryItem>,
        val imagePath: String,
        val maskPath: String,
        val cropRect: Rect?
    )
}
