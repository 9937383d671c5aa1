package se.weltania.pricespy.login

/**
 * The choice made on the login sheet.
 */
enum class LoginType {
    SIGN_IN,
    CONTINUE,
    DISMISS,
}
