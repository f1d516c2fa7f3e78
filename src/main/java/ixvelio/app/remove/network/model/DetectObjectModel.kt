package ixvelio.app.remove.network.model

/**
 * An object the server found: its id and its box (left, top, right, bottom) in the photo's pixels.
 */
data class DetectObjectModel(
    val id: String? = null,
    val box: List<Float> = emptyList(),
    var maskImageBase64: String? = null,
    @Transient var isSelected: Boolean = false
) {
    val requiredMaskId: String get() = requireNotNull(id)
}
