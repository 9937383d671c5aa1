/*
 * Describes a GraphQL query that fetches the award list for one shop through Apollo Kotlin. An
 * instance carries only the shopId variable, which serializeVariables hands to the variables
 * adapter for the request JSON. adapter() supplies the response adapter that parses the reply into
 * Data. rootField ties the top-level data field to the schema's Query type and its selections. The
 * document text, name and id are fixed companion constants, so every instance sends the same
 * operation.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.ShopOfTheYearAwardsQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.ShopOfTheYearAwardsQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.ShopOfTheYearAwardsQuerySelections

/**
 *  Returns a list of the selected shop's awards.
 */
data class ShopOfTheYearAwardsQuery(
  val shopId: Int
) : Query<ShopOfTheYearAwardsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ShopOfTheYearAwardsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ShopOfTheYearAwardsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
    )
      .selections(ShopOfTheYearAwardsQuerySelections.__root)
      .build()
  }

  data class Data(
    val shopOfTheYearAwards: List<ShopOfTheYearAward>
  ) : Query.Data

  /**
   * Every field is nullable, so callers must cope with an award lacking a name, year or logo.
   */
  data class ShopOfTheYearAward(
    val name: String?,
    val year: Int?,
    val logo: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "92186f761972e2710f46997c99061f7041a1285eb785fad2944d7812882b027d"

    /**
     * The ${'$'} template inserts a literal dollar sign so Kotlin does not treat $shopId as string
     * interpolation; the variable is declared as a non-null Int.
     */
    val OPERATION_DOCUMENT: String =
        "query ShopOfTheYearAwards(${'$'}shopId: Int!) { shopOfTheYearAwards(id: ${'$'}shopId) { name year logo } }"

    const val OPERATION_NAME: String = "ShopOfTheYearAwards"
  }
}
