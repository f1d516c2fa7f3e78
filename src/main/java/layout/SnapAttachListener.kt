package layout

import android.view.ViewGroup
import android.view.ViewTreeObserver

/** Runs [onAttached] on [root]'s first layout pass, then stops listening. */
class SnapAttachListener(
    private val root: ViewGroup,
    private val onAttached: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        onAttached()
    }
}
