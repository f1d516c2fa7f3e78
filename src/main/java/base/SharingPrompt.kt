package base

/** Where the share-the-app prompt was opened from. */
enum class SharingPrompt {
    SAVED_IMAGE_CLOSE,
}
