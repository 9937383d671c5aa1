package se.weltania.pricespy.api.graphql.type

import com.apollographql.apollo.api.EnumValue

enum class SearchProductSortingEnum(override val rawValue: String): EnumValue {
  /**
   * Raw values are snake_case. "lowest_price" gives LOWEST_PRICE, while "lowestPrice" gives
   * UNKNOWN__.
   */
  SCORE("score"),
  PRODUCT_NAME("product_name"),
  LOWEST_PRICE("lowest_price"),
  USER_RATING("user_rating"),
  /**
   * Generated when the enum is not recognized (forward compatibility)
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Safely converts a raw value into a [SearchProductSortingEnum] type
     */
    fun safeValueOf(rawValue: String): SearchProductSortingEnum = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
