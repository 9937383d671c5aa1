package se.weltania.pricespy.api.graphql.type

import com.apollographql.apollo.api.EnumValue

enum class SearchOrder(override val rawValue: String): EnumValue {
  /**
   * Matching is case-sensitive, so "ASC" from the server resolves to UNKNOWN__, not ASC.
   */
  ASC("asc"),
  DESC("desc"),
  /**
   * Generated when the enum is not recognized (forward compatibility)
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Safely converts a raw value into a [SearchOrder] type
     */
    fun safeValueOf(rawValue: String): SearchOrder = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
