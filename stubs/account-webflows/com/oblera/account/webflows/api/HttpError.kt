// Stand-in for the account service's web-flows library (com.oblera.account.webflows): a failed request to the account service.
package com.oblera.account.webflows.api

/**
 * A failed request to the account service: an error response ([code] and its [body]) or no
 * response at all ([cause]).
 */
sealed class HttpError {
    data class ErrorResponse(val code: Int, val body: String?) : HttpError()
    data class UnexpectedError(val cause: Throwable) : HttpError()
}
