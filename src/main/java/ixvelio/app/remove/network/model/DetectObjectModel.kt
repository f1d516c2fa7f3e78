package ixvelio.app.remove.network.model

/**
 * An object the server found: its id and its box (left, top, right, bottom) in the photo's pixels.
 */
data class DetectObjectModel(
    val id: String? = null,
    val box: List<Float> = emptyList(),
    /** What the object is ("person", …); the people/other tabs and the analytics read it. */
    val label: String? = null,
    var maskImageBase64: String? = null,
    @Transient var isSelected: Boolean = false
) {
    val requiredMaskId: String get() = requireNotNull(id)
}
