package se.weltania.pricespy.auth

import se.weltania.pricespy.core.auth.Credentials
import se.weltania.pricespy.core.auth.PjCredentials
import se.weltania.pricespy.core.auth.ObleraCredentials

/**
 * Any other Credentials type maps to "none".
 */
fun Credentials.debugLoginType(): String = when(this) {
    is PjCredentials -> "client"
    is ObleraCredentials -> "account"
    else -> "none"
}
