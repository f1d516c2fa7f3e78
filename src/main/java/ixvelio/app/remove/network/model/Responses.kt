package ixvelio.app.remove.network.model

/** The server's replies, as ApiService declares them; each gains its fields with the job that reads it. */
data class ScanObjectResponse(
    val sessionId: String? = null,
    val objects: List<DetectObjectModel> = emptyList(),
    val suggestObjectIds: List<String>? = null
)

data class EnhanceImageResponse(val url: String? = null, val width: Int = 0, val height: Int = 0)

data class AnimeResponse(val url: String? = null)
class AnimeVideoResponse
class EditorSticker
data class EraseObjectResponseV5(
    val sessionId: String? = null,
    val editedImage: EditedImage? = null,
    val hasSuggestInpaintSd: Boolean = false
) {
    /** The erased photo and its mask, each as Base64 of a PNG. */
    data class EditedImage(val image: String? = null, val mask: String? = null, val imageId: String? = null)
}

/** A magic fill: the filled photo and the mask it filled (Base64 PNGs), and its session ids. */
data class InpaintSdResponse(
    val image: String? = null,
    val mask: String? = null,
    val resultSessionId: String = "",
    val sessionId: String? = null
)
class IpInfoModel
/** A passport photo: the person cut out of the photo, as Base64 of a PNG with a transparent background. */
data class PassportMakerResponse(val image: String? = null)

/** A background removal: where the mask of the foreground can be downloaded. */
data class RemoveBackgroundResponse(val url: String? = null)
data class RestorationResponse(val url: String? = null, val width: Int = 0, val height: Int = 0)
class RestyleImageResponse
class SkyMaskResponse
