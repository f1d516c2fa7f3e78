/*
 * Records finger strokes over a fit-centred image in image coordinates and draws them as
 * translucent previews. On request, it burns the committed strokes into a mask bitmap.
 * onTouchEvent maps each touch through the inverse of imageMatrix and gathers points in current
 * while the finger is down. On release it pushes a HistoryItem with the present brush size and
 * mode onto undoStack, clears redoStack and notifies changeListener. onDraw and applyTo both walk
 * undoStack, so only committed strokes reach the mask, while the preview also shows the stroke in
 * progress.
 */
package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.removebg.editor.HistoryItem
import java.util.Stack

/**
 * The photo with brush strokes over it that refine the server's mask: erase strokes take pixels
 * out of the cut-out, restore strokes put them back. Strokes are kept in photo pixels, with an
 * undo and a redo stack.
 */
class BrushImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Committed strokes, oldest first; onDraw and applyTo replay them in this order, so later
     * strokes paint over earlier ones.
     */
    @JvmField
    val undoStack = Stack<HistoryItem>()

    /**
     * Emptied whenever a new stroke is committed.
     */
    @JvmField
    val redoStack = Stack<HistoryItem>()

    /** Told the stacks after each change. */
    @JvmField
    var changeListener: ((Stack<HistoryItem>, Stack<HistoryItem>) -> Unit)? = null

    /** Brush width in photo pixels. */
    var brushSize: Float = 40f

    /** Whether new strokes erase (true) or restore (false). */
    var isErase: Boolean = true

    private var current: MutableList<PointF>? = null
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return false
        // Inverting imageMatrix turns view pixels into bitmap pixels, so strokes stay on the same
        // part of the photo. With scale 0.5 and offset 20, a touch at x=120 maps to
        // x=(120-20)/0.5=200.
        val inverse = Matrix().also { imageMatrix.invert(it) }
        val point = floatArrayOf(event.x, event.y).also { inverse.mapPoints(it) }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> current = mutableListOf(PointF(point[0], point[1]))
            MotionEvent.ACTION_MOVE -> current?.add(PointF(point[0], point[1]))
            // The stroke takes the brush size and mode in force at release, not at touch-down.
            MotionEvent.ACTION_UP -> {
                current?.let {
                    undoStack.push(HistoryItem(it, brushSize, isErase))
                    redoStack.clear()
                    changeListener?.invoke(undoStack, redoStack)
                }
                current = null
            }
            MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Drawing under imageMatrix puts image-space points back in view space, and stroke widths
        // scale with the image too.
        canvas.concat(imageMatrix)
        (undoStack + listOfNotNull(current?.let { HistoryItem(it, brushSize, isErase) })).forEach { item ->
            strokePaint.color = if (item.isErase) ERASE_PREVIEW else RESTORE_PREVIEW
            strokePaint.strokeWidth = item.brushSize
            canvas.drawPath(pathOf(item.points), strokePaint)
        }
        canvas.restore()
    }

    /** [mask] (photo-sized or not) with the strokes painted in: erased black, restored white. */
    fun applyTo(mask: Bitmap): Bitmap {
        val result = mask.copy(Bitmap.Config.ARGB_8888, true)
        // With no image there is no size to map strokes by, so the plain mask copy is returned.
        val photo = drawable ?: return result
        val canvas = Canvas(result)
        // Maps image pixels to mask pixels, so a mask of another size still lines up. A
        // 2000-pixel-wide photo and a 500-pixel mask give a factor of 0.25, and a 40-pixel brush
        // becomes 10 mask pixels.
        canvas.scale(result.width.toFloat() / photo.intrinsicWidth, result.height.toFloat() / photo.intrinsicHeight)
        // Keeps the preview paint's stroke style, round caps and joins; only colour and width
        // change per stroke.
        val paint = Paint(strokePaint)
        undoStack.forEach { item ->
            paint.color = if (item.isErase) Color.BLACK else Color.WHITE
            paint.strokeWidth = item.brushSize
            canvas.drawPath(pathOf(item.points), paint)
        }
        return result
    }

    private fun pathOf(points: List<PointF>) = Path().apply {
        points.firstOrNull()?.let { moveTo(it.x, it.y) }
        points.drop(1).forEach { lineTo(it.x, it.y) }
        // A tap leaves a single point; the tiny extra segment gives the path length so the round
        // cap draws a dot.
        if (points.size == 1) lineTo(points[0].x + 0.1f, points[0].y)
    }

    private companion object {
        val ERASE_PREVIEW = Color.argb(120, 255, 0, 0)
        val RESTORE_PREVIEW = Color.argb(120, 0, 200, 0)
    }
}
