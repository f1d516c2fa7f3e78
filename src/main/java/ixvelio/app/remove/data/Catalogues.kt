package ixvelio.app.remove.data

/** Catalogues from the assets host; each gains its fields with the job that reads it. */
/** The background photos the server offers: each a full-size [Background.url] and its thumbnail. */
data class BackgroundResponse(val backgrounds: List<Background> = emptyList()) {
    data class Background(val url: String? = null, val thumbnailUrl: String? = null)
}
class RestyleEffectsResponse
