/*
 * Describes a GraphQL query that fetches a single shop's id, name, currency and country code by
 * shop id, for use with the Apollo client. The client calls serializeVariables to write shopId,
 * sends either the document or its operation id, and then parses the reply through the response
 * adapter into Data and its Shop entries.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException
import se.weltania.pricespy.core.api.graphql.bff.adapter.ShopQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.ShopQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.ShopQuerySelections

data class ShopQuery(
  val shopId: Int,
) : Query<ShopQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Hands this query to the generated variables adapter, which writes shopId as JSON. Any
    // IOException from the writer propagates to the caller.
    ShopQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads the response as a JSON object.
   */
  override fun adapter(): Adapter<Data> = ShopQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  )
  .selections(ShopQuerySelections.__root)
  .build()

  /**
   * The document wraps the single shopId in a one-element ids list, so the result still arrives as
   * a list of shops.
   */
  data class Data(
    val shops: List<Shop>,
  ) : Query.Data

  data class Shop(
    val id: String,
    val name: String,
    val currency: String,
    val countryCode: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "442100aaf65555d65db47251dd8d333091e9550471cadfb73c3fdcffe7add84e"

    val OPERATION_DOCUMENT: String
      get() = "query Shop(${'$'}shopId: Int!) { shops(ids: [${'$'}shopId]) { id name currency countryCode } }"

    const val OPERATION_NAME: String = "Shop"
  }
}
