/*
 * Builds a snackbar bar in code: a horizontal row of icon, stretching message and close label,
 * placed at the top of a full-width frame. Setters change the icon, text and background colour.
 * The close label forwards taps to an OnClosePressedListener, such as SnackDismissListener.
 */
package app.remove.listeners

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ixvelio.app.remove.R

/** The snackbar's bar: an icon, the message and a close button, at the top of the screen. */
class SnackMessageView(context: Context) : FrameLayout(context) {

    /** Told when the close button is tapped. */
    fun interface OnClosePressedListener {
        fun onClosePressed()
    }

    private val bar = LinearLayout(context)
    private val icon = ImageView(context)
    private val message = TextView(context)
    private val close = TextView(context)

    init {
        // Padding is 12dp in pixels. For example, at density 2.0 it is 24 px, and the icon is
        // twice that, a 48 px square.
        val pad = (12 * resources.displayMetrics.density).toInt()
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(pad, pad, pad, pad)
        message.setTextColor(Color.WHITE)
        close.setTextColor(Color.WHITE)
        close.setText(R.string.editor_close)
        bar.addView(icon, LinearLayout.LayoutParams(pad * 2, pad * 2))
        // Width 0 with weight 1 lets the message take all the space the icon and close label
        // leave, which pushes the close label to the end.
        bar.addView(message, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = pad })
        bar.addView(close)
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
    }

    fun setIcon(res: Int) = icon.setImageResource(res)

    fun setMessage(text: String) {
        message.text = text
    }

    fun setColor(res: Int) = bar.setBackgroundColor(ContextCompat.getColor(context, res))

    fun setOnClosePressedListener(listener: OnClosePressedListener) = close.setOnClickListener { listener.onClosePressed() }
}
