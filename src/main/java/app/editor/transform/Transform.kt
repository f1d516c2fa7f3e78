package app.editor.transform

/**
 * How a layer is placed over the photo: [a] rotation in degrees, [b] uniform scale, [c]/[d] the
 * offset in view pixels, [e]/[f] the width and height of the view the offset was measured in.
 */
data class Transform(
    val a: Float = 0f,
    val b: Float = 1f,
    val c: Float = 0f,
    val d: Float = 0f,
    val e: Float = 1f,
    val f: Float = 1f
)
