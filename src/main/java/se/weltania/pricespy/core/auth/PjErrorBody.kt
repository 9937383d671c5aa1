/*
 * Serializable error wrapper whose inner error object may be null.
 */
package se.weltania.pricespy.core.auth

import kotlinx.serialization.Serializable

@Serializable
data class PjErrorBody(val error: PjErrorData?)
