package snack

/** An action a snackbar runs. */
fun interface SnackAction {
    fun perform()
}
