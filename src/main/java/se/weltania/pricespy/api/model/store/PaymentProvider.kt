/*
 * Pairs a provider name with its Logo; the default Logo has an empty URL.
 */
package se.weltania.pricespy.api.model.store

import java.io.Serializable

data class PaymentProvider(val name: String = "", val logo: Logo = Logo()) : Serializable
