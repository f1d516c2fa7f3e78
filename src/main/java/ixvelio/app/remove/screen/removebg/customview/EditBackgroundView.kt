package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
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

    /** The views of the picture. */
    class Binding(
        @JvmField val backgroundImageView: ImageView,
        @JvmField val layerImageView: SnapLayerImageView
    )
}
