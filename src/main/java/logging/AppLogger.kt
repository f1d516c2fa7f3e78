/*
 * Forwards logging to Timber; several methods are only aliases: tag calls setTag, debug calls log,
 * error with a message calls e, and error and report without one both call logError.
 */
package logging

import timber.log.Timber

/**
 * The app's logger, over Timber.
 */
object AppLogger {
    @JvmStatic
    fun setTag(tag: String) {
        // Timber uses a tag set this way only for the next log call.
        Timber.tag(tag)
    }

    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun logWarning(t: Throwable) = Timber.w(t)

    @JvmStatic
    fun tag(tag: String) = setTag(tag)

    @JvmStatic
    fun debug(message: String) = log(message)

    @JvmStatic
    fun e(t: Throwable, message: String) = Timber.e(t, message)

    @JvmStatic
    fun error(t: Throwable, message: String) = e(t, message)

    @JvmStatic
    fun error(t: Throwable) = logError(t)

    @JvmStatic
    fun report(t: Throwable) = logError(t)

    /** A non-fatal error report. */
    @JvmStatic
    fun logError(t: Throwable) = Timber.e(t)
}
