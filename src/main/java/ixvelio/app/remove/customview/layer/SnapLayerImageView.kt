package ixvelio.app.remove.customview.layer

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.ToolbarClickListener
import ixvelio.app.remove.R

/** An image layer (the cut-out) with a frame over it ([overlay]) shown while the layer is chosen. */
class SnapLayerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField
    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    @JvmField
    val overlay = View(context).apply {
        setBackgroundResource(R.drawable.bg_item_selected)
        visibility = GONE
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // A tap on the layer chooses it: its frame shows.
        setOnClickListener(ToolbarClickListener(this, 1))
    }

    fun setImageBitmap(bitmap: Bitmap?) = imageView.setImageBitmap(bitmap)
}
