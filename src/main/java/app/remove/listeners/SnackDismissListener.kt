package app.remove.listeners

/** The close button dismisses the snackbar. */
class SnackDismissListener(private val snackbar: Snackbar) : SnackMessageView.OnClosePressedListener {
    override fun onClosePressed() = snackbar.dismiss()
}
