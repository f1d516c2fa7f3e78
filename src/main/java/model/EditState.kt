package model

/**
 * One step of the remove-object history: the edited photo and mask (Base64 PNGs) and the server's
 * ids for it.
 */
data class EditState(
    val image: String?,
    val mask: String?,
    val hasSuggestInpaintSd: Boolean,
    val resultSessionId: String,
    val sessionId: String?,
    val imageId: String?,
    val suggestedObjectIds: List<String>,
    val isMagicFill: Boolean
)
