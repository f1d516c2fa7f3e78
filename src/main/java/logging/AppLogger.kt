package logging

import timber.log.Timber

/**
 * The app's logger, over Timber.
 */
object AppLogger {
    @JvmStatic
    fun setTag(tag: String) {
        Timber.tag(tag)
    }

    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun logWarning(t: Throwable) = Timber.w(t)

    /** A non-fatal error report. */
    @JvmStatic
    fun logError(t: Throwable) = Timber.e(t)
}
