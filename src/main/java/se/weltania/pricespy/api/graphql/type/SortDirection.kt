package se.weltania.pricespy.api.graphql.type

import com.apollographql.apollo.api.EnumValue

/**
 * Sort direction.
 */
enum class SortDirection(override val rawValue: String): EnumValue {
  /**
   * Ascending sort order.
   */
  ASC("asc"),
  /**
   * Descending sort order.
   */
  DESC("desc"),
  /**
   * Generated when the enum is not recognized (forward compatibility)
   */
  UNKNOWN__("UNKNOWN__");

  /**
   * Same raw values as SearchOrder, but the types are separate and not interchangeable.
   */
  companion object {
    /**
     * Safely converts a raw value into a [SortDirection] type
     */
    fun safeValueOf(rawValue: String): SortDirection = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
