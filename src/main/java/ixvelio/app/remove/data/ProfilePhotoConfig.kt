package ixvelio.app.remove.data

/** The passport photo screen's choices: background colours (hex) and photo sizes. */
data class ProfilePhotoConfig(
    val colors: List<String> = listOf("#FFFFFF"),
    val ratios: List<ProfilePhotoRatio> = listOf(ProfilePhotoRatio("35x45 mm", 35, 45))
) {
    /** A photo size: its label [text] and its [width]:[height] ratio. */
    data class ProfilePhotoRatio(
        val text: String = "",
        val width: Int = 1,
        val height: Int = 1
    )
}
