/*
 * Pairs a provider name with its Logo, defaulting to an empty Logo.
 */
package se.weltania.pricespy.storeapi.model

import java.io.Serializable

data class PaymentProvider(
    val name: String = "",
    val logo: Logo = Logo()
) : Serializable
