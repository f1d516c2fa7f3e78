/*
 * Two suspend wrappers turn a Retrofit call, passed as a block that returns a Deferred Response,
 * into a CustomResult, logging start and end timestamps under the "LogService" tag. safeApiCall
 * returns the body on success, reports the HTTP status as the error code for a failed reply, and
 * uses code 0 for any thrown exception. safeApiCallRetriable maps outcomes to the codes 1400, 1500
 * and 1600, runs the block again once after a socket timeout, and adds the HTTP status and
 * Retry-After seconds for non-2xx replies. Both rethrow CancellationException so cancellation
 * still reaches the calling coroutine.
 */
package app.network

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import logging.AppLogger
import retrofit2.Response
import ixvelio.app.remove.network.model.CustomResult
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Runs the API call and wraps its body, or the HTTP or thrown error, in a CustomResult.
 */
suspend fun <T> safeApiCall(
    block: suspend () -> Deferred<Response<T>>
): CustomResult<T> {
    try {
        AppLogger.setTag("LogService")
        AppLogger.log("start api call ${System.currentTimeMillis()}")

        // Invoking the block inside the try means a failure while creating the Deferred is caught
        // the same way as one while awaiting it.
        val response = block.invoke().await()

        AppLogger.setTag("LogService")
        AppLogger.log("end api call ${System.currentTimeMillis()}")

        // A 2xx reply with a null body counts as an error with the raw status, so a 204 gives
        // Error(errorCode = 204).
        return if (response.isSuccessful && response.body() != null) {
            CustomResult.Success(response.body()!!)
        } else {
            CustomResult.Error(errorCode = response.raw().code, error = Exception(response.raw().message))
        }
    } catch (e: CancellationException) {
        // This catch comes before the general Exception catch, which would otherwise turn
        // cancellation into an Error result.
        throw e
    } catch (e: Exception) {
        AppLogger.setTag("LogService")
        AppLogger.log("end api call ${System.currentTimeMillis()}")
        AppLogger.logError(e)
        return CustomResult.Error(errorCode = 0, error = e)
    }
}

/**
 * Like [safeApiCall], but retries once after a socket timeout and maps network failures to error codes.
 */
suspend fun <T> safeApiCallRetriable(
    block: suspend () -> Deferred<Response<T>>
): CustomResult<T> {
    val maxRetries = 1
    var attempt = 0
    // With maxRetries = 1 the block runs at most twice: attempt 0 and, after a timeout, attempt 1.
    while (attempt <= maxRetries) {
        try {
            AppLogger.setTag("LogService")
            AppLogger.log("start api call ${System.currentTimeMillis()}")

            val response = block.invoke().await()

            AppLogger.setTag("LogService")
            AppLogger.log("end api call ${System.currentTimeMillis()}")
            val rawResponse = response.raw()
            return if (response.isSuccessful && response.body() != null) {
                CustomResult.Success(response.body()!!)
            } else if (response.isSuccessful) {
                CustomResult.Error(errorCode = 1400, error = Exception(rawResponse.message))
            } else {
                // The Retry-After header is read only as whole seconds, and a value that is not an
                // integer gives null.
                CustomResult.Error(errorCode = 1400, error = Exception(rawResponse.message), httpCode = rawResponse.code, retryAfter = rawResponse.headers["retry-after"]?.toIntOrNull())
            }
        } catch (e: UnknownHostException) {
            AppLogger.logWarning(e)
            return CustomResult.Error(errorCode = 1600, error = e)
        } catch (e: SSLException) {
            AppLogger.logWarning(e)
            return CustomResult.Error(errorCode = 1600, error = e)
        } catch (e: ConnectException) {
            AppLogger.logWarning(e)
            return CustomResult.Error(errorCode = 1500, error = e)
        } catch (e: SocketTimeoutException) {
            AppLogger.logError(e)
            // The first timeout raises attempt to 1, which is not above 1, so the loop repeats; a
            // second timeout raises it to 2 and returns code 1500.
            if (++attempt > maxRetries) {
                return CustomResult.Error(errorCode = 1500, error = e)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.logError(e)
            return CustomResult.Error(errorCode = 1400, error = e)
        }
    }
    val exception = Exception("Unable to execute api call")
    AppLogger.logError(exception)
    return CustomResult.Error(errorCode = 0, error = Exception("Unable to execute api call"))
}
