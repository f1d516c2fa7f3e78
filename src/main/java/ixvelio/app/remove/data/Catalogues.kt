package ixvelio.app.remove.data

/** Catalogues from the assets host; each gains its fields with the job that reads it. */
class BackgroundResponse
class RestyleEffectsResponse
