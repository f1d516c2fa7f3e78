package result

import android.net.Uri

/** A result saved to the gallery. */
data class RemoveBackgroundResult(val imageURI: Uri?)
