package app.model

import ixvelio.app.remove.network.model.DetectObjectModel

data class ScanObjectResult(
    val sessionId: String?,
    val detectedObjects: List<DetectObjectModel>,
    val suggestedObjectIds: List<String>
)
