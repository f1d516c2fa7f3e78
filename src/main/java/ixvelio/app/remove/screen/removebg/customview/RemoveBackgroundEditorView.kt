package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import removebg.EditorAction

/**
 * The remove-background editor's photo: the brush layer ([brushContainer]) over the photo, and
 * the server's mask, refined by the strokes when an action asks for it.
 */
class RemoveBackgroundEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField
    val brushContainer = BrushContainer(context)

    /** The server's mask of the photo; null until it arrives. */
    var mask: Bitmap? = null

    init {
        addView(brushContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImage(bitmap: Bitmap?) {
        brushContainer.brushImageView.setImageBitmap(bitmap)
    }

    /** Runs [action] on the mask as the brush strokes leave it; nothing before the mask arrives. */
    fun performAction(action: EditorAction) {
        val serverMask = mask ?: return
        action.run(brushContainer.brushImageView.applyTo(serverMask))
    }

    /** Holds the brush layer. */
    class BrushContainer(context: Context) : FrameLayout(context) {
        @JvmField
        val brushImageView = BrushImageView(context)

        init {
            addView(brushImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }
}
