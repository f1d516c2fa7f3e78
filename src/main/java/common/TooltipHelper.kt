package common

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import ixvelio.app.remove.R

/** One-line tooltips above a view; a tap closes them. */
object TooltipHelper {
    enum class TooltipType(val text: Int) {
        REMOVAL(R.string.tooltip_removal),
        BRUSH(R.string.tooltip_brush),
        LASSO(R.string.tooltip_lasso)
    }

    /** Shows [type]'s text [offset] dp above [anchor]; [onDismiss] runs when it closes. */
    @JvmStatic
    fun show(anchor: View, type: TooltipType, offset: Int, onDismiss: (() -> Unit)?) {
        if (anchor.windowToken == null) return
        val view = LayoutInflater.from(anchor.context).inflate(R.layout.view_tooltip, null) as TextView
        view.setText(type.text)
        val popup = PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = true
        view.setOnClickListener { popup.dismiss() }
        popup.setOnDismissListener { onDismiss?.invoke() }
        val density = anchor.resources.displayMetrics.density
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        popup.showAtLocation(anchor, Gravity.TOP or Gravity.START, location[0], location[1] - (offset * density).toInt())
    }
}
