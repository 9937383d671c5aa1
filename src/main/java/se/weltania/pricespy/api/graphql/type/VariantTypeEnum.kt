package se.weltania.pricespy.api.graphql.type

import com.apollographql.apollo.api.EnumValue

enum class VariantTypeEnum(override val rawValue: String): EnumValue {
  ALL("all"),
  SIZE("size"),
  COLOR("color"),
  /**
   * Generated when the enum is not recognized (forward compatibility)
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Safely converts a raw value into a [VariantTypeEnum] type
     */
    fun safeValueOf(rawValue: String): VariantTypeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
