package com.welbemex.beacon.common.http

/** The outcome of one request: the parsed body, or the status and reason of the failure. */
sealed class HttpResult<out T> {
    data class Success<T>(val messages: T) : HttpResult<T>()
    data class Failure(val code: Int, val message: String) : HttpResult<Nothing>()
}
