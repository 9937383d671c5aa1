/*
 * Decodes an error response body whose error and error_description fields are both nullable.
 */
package se.weltania.pricespy.core.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ObleraErrorBody(
    val error: String?,
    @SerialName("error_description") val errorDescription: String?,
)
