/*
 * Describes a GraphQL query that reads one privacy permission flag for a given environment ID, for
 * an Apollo client to run. The client gets the operation text, ID and name from the overridden
 * methods. serializeVariables writes the request variables and adapter() parses the JSON reply
 * into the nested Data classes.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.ObleraPrivacyPermissionsQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.ObleraPrivacyPermissionsQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.ObleraPrivacyPermissionsQuerySelections

data class ObleraPrivacyPermissionsQuery(
  val pulseEnvironmentID: String
) : Query<ObleraPrivacyPermissionsQuery.Data> {
  /**
   * obj() wraps the generated Data adapter so it reads and writes a JSON object; it turns the
   * reply's data object into Data.
   */
  override fun adapter(): Adapter<Data> = ObleraPrivacyPermissionsQuery_ResponseAdapter.Data.obj()

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * Root of the compiled selection tree, named "data" and typed as the schema's Query type, so
   * Apollo knows the response shape without parsing the document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  )
  .selections(ObleraPrivacyPermissionsQuerySelections.__root)
  .build()

  /**
   * Writes pulseEnvironmentID into the variables JSON sent with the request.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = ObleraPrivacyPermissionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters,
      this)

  /**
   * Each level is nullable, so a missing object or flag arrives as null; callers must treat null
   * as "unknown", not false.
   */
  data class Data(
    val obleraPrivacyPermissions: ObleraPrivacyPermissions?
  ) : Query.Data

  data class ObleraPrivacyPermissions(
    val global: Global?
  )

  data class Global(
    val analyticsAndProductDevelopment: Boolean?
  )

  companion object {
    const val OPERATION_ID: String =
        "b7bbcc2c70d3c6d6f44e62c32bfa3a51288323bfad5b04acb1b123b20fe8bc0c"

    const val OPERATION_NAME: String = "ObleraPrivacyPermissions"

    /**
     * ${'$'} emits a literal dollar sign so Kotlin does not read $pulseEnvironmentID as a string
     * template; the getter rebuilds the string on each access.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ObleraPrivacyPermissions(${'$'}pulseEnvironmentID: ID!) { " +
          "obleraPrivacyPermissions(pulseEnvironmentID: ${'$'}pulseEnvironmentID) { " +
          "global { analyticsAndProductDevelopment } } }"
  }
}
