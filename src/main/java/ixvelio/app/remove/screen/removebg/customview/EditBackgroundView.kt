package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.util.AttributeSet
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.editor.transform.Transform
import android.widget.ImageView
import app.dialogs.PrimaryClickListener
import ixvelio.app.remove.customview.layer.SnapLayerImageView

/** The background editor's picture: the background, and the cut-out layer over it. */
class EditBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField
    val binding = Binding(ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }, SnapLayerImageView(context))

    init {
        addView(binding.backgroundImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(binding.layerImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // A tap beside the layer lets it go: its frame hides.
        setOnClickListener(PrimaryClickListener(this, 7))
    }

    /**
     * Told each move or pinch: of the cut-out (true; while its frame shows) or of the background,
     * where it now is, and whether the gesture has ended.
     */
    var onTransform: ((Boolean, Transform, Boolean) -> Unit)? = null

    /** Where the cut-out and the background start a gesture from. */
    var layerTransform = Transform()
    var backgroundTransform = Transform()

    private var down: PointF? = null
    private var dragging = false
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            dragging = true
            move(0f, 0f, detector.scaleFactor, false)
            return true
        }
    })

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { down = PointF(event.x, event.y); dragging = false }
            MotionEvent.ACTION_MOVE -> down?.let {
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (!dragging && Math.hypot((event.x - it.x).toDouble(), (event.y - it.y).toDouble()) > slop) dragging = true
                if (dragging && event.pointerCount == 1) move(event.x - it.x, event.y - it.y, 1f, false)
                it.set(event.x, event.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                move(0f, 0f, 1f, true)
                down = null
                return true
            }
        }
        // A tap (no move) reaches the layer and the picture's own click handlers.
        return if (dragging) true else super.dispatchTouchEvent(event)
    }

    private fun move(dx: Float, dy: Float, scale: Float, done: Boolean) {
        val layer = binding.layerImageView.overlay.visibility == VISIBLE
        val t = if (layer) layerTransform else backgroundTransform
        val moved = t.copy(b = t.b * scale, c = t.c + dx, d = t.d + dy, e = width.toFloat(), f = height.toFloat())
        if (layer) layerTransform = moved else backgroundTransform = moved
        onTransform?.invoke(layer, moved, done)
    }

    /** The views of the picture. */
    class Binding(
        @JvmField val backgroundImageView: ImageView,
        @JvmField val layerImageView: SnapLayerImageView
    )
}
