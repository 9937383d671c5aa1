/*
 * Groups payment options and providers; both lists default to empty.
 */
package se.weltania.pricespy.storeapi.model

import java.io.Serializable

data class PaymentInfo(
    val options: List<PaymentOption> = emptyList(),
    val providers: List<PaymentProvider> = emptyList()
) : Serializable
