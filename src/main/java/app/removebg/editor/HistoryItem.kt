package app.removebg.editor

import android.graphics.PointF

/** One brush stroke on the mask: its points (photo pixels), its width, and whether it erased or restored. */
data class HistoryItem(
    val points: List<PointF>,
    val brushSize: Float,
    val isErase: Boolean
)
