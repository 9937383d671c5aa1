// Stand-in for the account service's web-flows library (com.oblera.account.webflows): why a login failed.
package com.oblera.account.webflows.client

/**
 * Why a login through the account service failed.
 */
sealed class LoginError {
    object AuthStateReadError : LoginError()
    object UnsolicitedResponse : LoginError()
    data class AuthenticationErrorResponse(val error: OAuthError) : LoginError()
    data class TokenErrorResponse(val error: OAuthError) : LoginError()
    data class UnexpectedError(val message: String?) : LoginError()

    /**
     * An OAuth error response: its [error] code and optional description.
     */
    data class OAuthError(val error: String, val errorDescription: String?)
}
