package com.qq.ac.android.network

/**
 * Takes over a failed answer whose error code it is registered for (ActionHelper.registerHandler).
 * True means it has dealt with the callback; false lets the executor report the failure.
 */
interface ErrorCodeHandler {
    suspend fun <T> handleError(method: suspend () -> Response<T>?, response: Response<T>,
                                callback: ResponseCallback<T>?, canRetry: Boolean): Boolean

    suspend fun <T, E> handleServiceError(service: Class<E>, method: suspend (E) -> Response<T>?,
                                          response: Response<T>, callback: ResponseCallback<T>?,
                                          strategy: RetrofitExecutor.CacheStrategy, canRetry: Boolean): Boolean
}
