package app.remove.listeners

import ixvelio.app.remove.R

/** The kinds of snackbar (0 means none was set) and their colours. */
object SnackType {
    const val INFO = 1
    const val SUCCESS = 2
    const val ERROR = 3

    @JvmStatic
    fun colorOf(type: Int): Int = when (type) {
        SUCCESS -> R.color.snack_success
        ERROR -> R.color.snack_error
        else -> R.color.snack_info
    }
}
