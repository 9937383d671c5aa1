package se.weltania.pricespy.core.auth

/**
 * Failure of a token request. [errorId] is read from the error code in the response body, and
 * [statusCode] is the HTTP status; both are null when no error response arrived (no network...).
 */
class AuthError(
    val errorId: ErrorId? = null,
    val statusCode: Int? = null,
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {

    enum class ErrorId(val rawValue: String) {
        AUTH_INVALID_USER_CREDENTIALS("auth.invalid-user-credentials"),
        AUTH_USER_NOT_VERIFIED("auth.user-not-verified"),
        AUTH_WRONG_MARKET("auth.wrong-market"),
        UNKNOWN("unknown");

        companion object {
            /**
             * The entry whose raw value (the API's "auth.invalid-user-credentials") or name
             * ("AUTH_INVALID_USER_CREDENTIALS") is [rawValue]; any other code, or none, gives [UNKNOWN].
             */
            fun from(rawValue: String?): ErrorId =
                entries.firstOrNull { it.rawValue == rawValue || it.name == rawValue } ?: UNKNOWN
        }
    }
}
