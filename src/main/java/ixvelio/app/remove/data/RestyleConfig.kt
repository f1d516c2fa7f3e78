package ixvelio.app.remove.data

/** The restyle settings (remote config `RESTYLE_IMAGE_CONFIG`): the longest side a photo is prepared at. */
data class RestyleConfig(val premiumDimension: Int? = null, val freeDimension: Int? = null)
