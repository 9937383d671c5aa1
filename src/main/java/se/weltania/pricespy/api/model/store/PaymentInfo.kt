/*
 * Groups a store's payment options and providers; both lists default to empty.
 */
package se.weltania.pricespy.api.model.store

import java.io.Serializable

data class PaymentInfo(
    val options: List<PaymentOption> = emptyList(),
    val providers: List<PaymentProvider> = emptyList()
) : Serializable
