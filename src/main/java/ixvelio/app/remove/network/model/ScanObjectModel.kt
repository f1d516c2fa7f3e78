package ixvelio.app.remove.network.model

import okhttp3.MultipartBody

/**
 * What an object scan sends: the server's session id, or else the photo itself.
 */
class ScanObjectModel {
    var sessionId: String? = null
    var originalPreviewImage: MultipartBody.Part? = null
}
