/*
 * Maps each alert trigger choice to the string resource describing it.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.R

enum class AlertTriggerOption(val textResId: Int) {
    TRIGGER_BELOW_THRESHOLD(R.string.alert__when_price_drops_below),
    TRIGGER_STOCK_CHANGE(R.string.alert__when_product_in_stock),
}
