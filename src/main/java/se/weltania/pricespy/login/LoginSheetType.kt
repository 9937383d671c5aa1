package se.weltania.pricespy.login

/**
 * What the login sheet asks the user to log in for; picks the sheet's title.
 */
enum class LoginSheetType {
    SAVE,
    ALERT,
    FEATURE,
}
