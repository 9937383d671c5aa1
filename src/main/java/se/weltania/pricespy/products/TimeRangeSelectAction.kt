/*
 * Binds one fixed time range to a callback, so invoking the object calls onSelect with that range.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.core.products.model.PriceHistoryTimeRange

internal class TimeRangeSelectAction(
    private val range: PriceHistoryTimeRange,
    private val onSelect: (PriceHistoryTimeRange) -> Unit,
) : () -> Unit {
    override fun invoke() = onSelect(range)
}
