/*
 * Shows a one-button guideline dialog. Each dismissal increments a counter in the "snap_edit"
 * preferences under COUNTER, which other code can read to limit how often the dialog appears.
 */
package guide

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Tells how to pick a photo for anime; each showing counts toward the picker's limit of two. */
class GuidelineDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.guideline_title)
            .setPositiveButton(R.string.guideline_ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Mode 0 is MODE_PRIVATE. A missing key reads as zero, so the first dismissal stores 1.
        val prefs = requireContext().getSharedPreferences("snap_edit", 0)
        prefs.edit().putInt(COUNTER, prefs.getInt(COUNTER, 0) + 1).apply()
    }

    companion object {
        const val COUNTER = "SHOW_ANIME_IMAGE_PICKER_GUIDELINE_COUNTER"
    }
}
