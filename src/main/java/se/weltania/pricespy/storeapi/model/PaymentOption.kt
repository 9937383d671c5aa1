/*
 * Pairs a payment option name with an active flag, defaulting to inactive.
 */
package se.weltania.pricespy.storeapi.model

import java.io.Serializable

data class PaymentOption(
    val name: String = "",
    val active: Boolean = false
) : Serializable
