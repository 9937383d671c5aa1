package se.weltania.pricespy.api.graphql.type

import com.apollographql.apollo.api.ScalarType

/**
 * The `ID` scalar type, mapped to a Kotlin String.
 */
enum class CustomType: ScalarType {
  ID {
    // Values of this scalar are handled as plain Kotlin strings.
    override fun className(): String = "kotlin.String"

    // Must match the schema's scalar name exactly.
    override fun typeName(): String = "ID"
  }
}
