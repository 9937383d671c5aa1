/*
 * A named payment option with an active flag, which defaults to false.
 */
package se.weltania.pricespy.api.model.store

import java.io.Serializable

data class PaymentOption(val name: String = "", val active: Boolean = false) : Serializable
