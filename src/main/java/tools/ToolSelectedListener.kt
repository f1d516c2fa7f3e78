package tools

import android.view.View
import ixvelio.app.remove.customview.BottomToolsView
import ixvelio.app.remove.screen.editor.RemoveObjectActivity

/**
 * AUTO shows the detected objects, to be picked from the list or on the canvas; MANUAL shows the
 * brush and lasso tools and lets the canvas take strokes.
 */
class ToolSelectedListener(private val activity: RemoveObjectActivity) : BottomToolsView.OnToolSelectedListener {
    override fun onToolSelected(mode: BottomToolsView.ToolMode) {
        val manual = mode == BottomToolsView.ToolMode.MANUAL
        activity.binding.vObjectDetect.visibility = if (manual) View.GONE else View.VISIBLE
        activity.binding.vEditor.visibility = if (manual) View.VISIBLE else View.GONE
        activity.binding.vSnapPad.setDrawingEnabled(manual)
        if (manual) activity.showManualTooltip()
        activity.refreshUi()
    }
}
