package app.remove.listeners

import androidx.fragment.app.FragmentActivity

/** Once the snackbar is on screen: it fades in and is dismissed after its duration. */
class SnapCallback(private val snackbar: Snackbar, private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing) snackbar.onAttached()
    }
}
