package ixvelio.app.remove.network.model

/** The server's replies, as ApiService declares them; each gains its fields with the job that reads it. */
data class ScanObjectResponse(
    val sessionId: String? = null,
    val objects: List<DetectObjectModel> = emptyList(),
    val suggestObjectIds: List<String>? = null
)

data class EnhanceImageResponse(val url: String? = null, val width: Int = 0, val height: Int = 0)

class AnimeResponse
class AnimeVideoResponse
class EditorSticker
class EraseObjectResponseV5
class InpaintSdResponse
class IpInfoModel
class PassportMakerResponse
class RemoveBackgroundResponse
class RestorationResponse
class RestyleImageResponse
class SkyMaskResponse
