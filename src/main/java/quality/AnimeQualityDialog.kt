/*
 * Shows a two-button dialog that runs one of two actions held in fields. show creates the
 * fragment, sets both actions and adds it under one tag. The positive button runs onStandard and
 * the negative one runs onPremium. The actions live only in the instance, so a dialog the system
 * recreates has none.
 */
package quality

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ixvelio.app.remove.R

/** Asks which anime quality to make: standard, or the premium one. */
class AnimeQualityDialog : DialogFragment() {

    private var onStandard: (() -> Unit)? = null
    private var onPremium: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Recreated after a process death without its actions: nothing to offer.
        if (onStandard == null) dismissAllowingStateLoss()
        // A dialog is still built and returned after dismissing, because onCreateDialog must
        // return one.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.anime_quality_title)
            .setPositiveButton(R.string.anime_quality_standard) { _, _ -> onStandard?.invoke() }
            .setNegativeButton(R.string.anime_quality_premium) { _, _ -> onPremium?.invoke() }
            .create()
    }

    companion object {
        /**
         * The tag under which the fragment manager holds the dialog.
         */
        private const val TAG = "ANIME_QUALITY_DIALOG"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, onStandard: () -> Unit, onPremium: () -> Unit) {
            AnimeQualityDialog().apply {
                this.onStandard = onStandard
                this.onPremium = onPremium
            }.show(fragmentManager, TAG)
        }
    }
}
