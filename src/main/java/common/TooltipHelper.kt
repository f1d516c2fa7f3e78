package common

import android.view.View
import app.dialogs.PopupManager

/** The editor's tooltips, shown by [PopupManager] (one per type at a time). */
object TooltipHelper {
    enum class TooltipType(val type: PopupManager.Type) {
        REMOVAL(PopupManager.Type.REMOVAL),
        BRUSH(PopupManager.Type.BRUSH),
        LASSO(PopupManager.Type.LASSO)
    }

    /** Shows [type]'s text [offset] dp from [anchor]; [onDismiss] runs when it closes. */
    @JvmStatic
    fun show(anchor: View, type: TooltipType, offset: Int, onDismiss: (() -> Unit)?) {
        if (anchor.windowToken != null) PopupManager.show(anchor, type.type, offset, onDismiss)
    }
}
