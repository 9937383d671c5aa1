package se.weltania.pricespy.api.graphql.type

import com.apollographql.apollo.api.EnumValue

/**
 * Raw values are the lowercase strings the server sends. Lookup is exact and case-sensitive, so
 * "Design" resolves to UNKNOWN__.
 */
enum class AdvizedExpertPriority(override val rawValue: String): EnumValue {
  DESIGN("design"),
  BUDGET("budget"),
  QUALITY("quality"),
  FINESSE("finesse"),
  ORIGINALITY("originality"),
  FUNCTIONALITY("functionality"),
  TRENDY("trendy"),
  BRAND("brand"),
  INNOVATION("innovation"),
  /**
   * Generated when the enum is not recognized (forward compatibility)
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Safely converts a raw value into a [AdvizedExpertPriority] type
     */
    fun safeValueOf(rawValue: String): AdvizedExpertPriority = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
