package ixvelio.app.remove.network.model

/**
 * The outcome of an API call: the body, or an error code (see safeApiCall and safeApiCallRetriable).
 */
sealed class CustomResult<out T> {
    data class Success<out T>(val data: T) : CustomResult<T>()

    data class Error(
        val errorCode: Int,
        val error: Exception,
        val httpCode: Int? = null,
        val retryAfter: Int? = null
    ) : CustomResult<Nothing>()
}
