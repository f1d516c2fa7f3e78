package ixvelio.app.remove.data

/** The photo editor's settings (remote config `LOCAL_EDITOR`). */
data class EditorConfig(val maxBitmapDimension: Int = 2048) {
    companion object {
        @JvmField
        val Default = EditorConfig()
    }
}
