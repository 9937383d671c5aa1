package com.oblera.account.webflows.user

import com.oblera.account.webflows.api.HttpError
import com.oblera.account.webflows.util.Either

/**
 * A user logged in to the account service. The account service is a sign-in service that can't be
 * had here, so no login flow yields a user and both requests answer with an error.
 */
class User(val uuid: String) {

    data class ProfileData(val email: String?)

    fun fetchProfileData(callback: (Either<HttpError, ProfileData>) -> Unit) {
        callback(Either.Left(HttpError.UnexpectedError(IllegalStateException(SERVICE_UNAVAILABLE))))
    }

    /**
     * A one-time code with which the server [serverId] can log this user in.
     */
    fun oneTimeCode(serverId: String, callback: (Either<HttpError, String>) -> Unit) {
        callback(Either.Left(HttpError.UnexpectedError(IllegalStateException(SERVICE_UNAVAILABLE))))
    }

    companion object {
        const val SERVICE_UNAVAILABLE = "The account service is not available"
    }
}
