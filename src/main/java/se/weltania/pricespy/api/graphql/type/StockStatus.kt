package se.weltania.pricespy.api.graphql.type

import com.apollographql.apollo.api.EnumValue

/**
 * Current stock status.
 */
enum class StockStatus(override val rawValue: String): EnumValue {
  /**
   * Product has stock and can be preordered.
   */
  IN_STOCK_PREORDER("in_stock_preorder"),
  /**
   * Product has stock.
   */
  IN_STOCK("in_stock"),
  /**
   * Product is not in stock, but the stock will be replenished in the future.
   */
  INCOMING("incoming"),
  /**
   * Product is not in stock.
   */
  NOT_IN_STOCK("not_in_stock"),
  /**
   * A real value the server sends as "unknown". It is distinct from UNKNOWN__, which only marks
   * unrecognized strings.
   */
  UNKNOWN("unknown"),
  /**
   * Generated when the enum is not recognized (forward compatibility)
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Safely converts a raw value into a [StockStatus] type
     */
    fun safeValueOf(rawValue: String): StockStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
