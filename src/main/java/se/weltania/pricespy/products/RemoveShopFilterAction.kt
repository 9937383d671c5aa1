/*
 * A no-argument click handler that calls onRemove with the id it captured.
 */
package se.weltania.pricespy.products

import kotlin.Unit
import kotlin.jvm.functions.Function1

class RemoveShopFilterAction(
    private val onRemove: Function1<Int, Unit>,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        onRemove(id)
    }
}
