/*
 * Serializable error code and message, either of which may be null.
 */
package se.weltania.pricespy.core.auth

import kotlinx.serialization.Serializable

@Serializable
data class PjErrorData(val code: String?, val message: String?)
