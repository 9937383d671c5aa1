package se.weltania.pricespy.api.graphql.type

import com.apollographql.apollo.api.EnumValue

enum class DeliveryOptionsEnum(override val rawValue: String): EnumValue {
  /**
   * Unlike the other enums in this package, the raw value here is uppercase. Matching stays
   * case-sensitive.
   */
  HOME_DELIVERY("HOME_DELIVERY"),
  /**
   * Generated when the enum is not recognized (forward compatibility)
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Safely converts a raw value into a [DeliveryOptionsEnum] type
     */
    fun safeValueOf(rawValue: String): DeliveryOptionsEnum = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
