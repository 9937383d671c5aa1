/*
 * Constant navigation argument keys, each value equal to its own name.
 */
package se.weltania.pricespy.util.navigation

object NavArg {
    const val PRODUCT_ID = "PRODUCT_ID"
    const val LIST_ID = "LIST_ID"
    const val ALERT_PRODUCT = "ALERT_PRODUCT"
}
