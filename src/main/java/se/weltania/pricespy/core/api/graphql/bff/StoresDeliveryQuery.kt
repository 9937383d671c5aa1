/*
 * Describes a GraphQL query that fetches, for several shop ids at once, each shop's id, name,
 * authorizing parties and delivery options. It works like the single-shop query. The shopIds list
 * is written by the variables adapter. The reply is parsed into Data, which holds Shop entries,
 * each with optional AuthorizedBy entries and DeliveryOptionsEnum values.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException
import se.weltania.pricespy.core.api.graphql.bff.adapter.StoresDeliveryQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.StoresDeliveryQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.StoresDeliveryQuerySelections
import se.weltania.pricespy.core.api.graphql.bff.type.DeliveryOptionsEnum

data class StoresDeliveryQuery(
  val shopIds: List<Int>,
) : Query<StoresDeliveryQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes shopIds through the generated variables adapter. IOException from the writer is
    // rethrown as declared.
    StoresDeliveryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = StoresDeliveryQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the query's selection tree at a field named "data" of the schema's Query type. Apollo
   * walks the response against this tree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  )
  .selections(StoresDeliveryQuerySelections.__root)
  .build()

  data class Data(
    val shops: List<Shop>,
  ) : Query.Data

  data class Shop(
    val id: String,
    val name: String,
    val authorizedBy: List<AuthorizedBy>?,
    val deliveryOptions: List<DeliveryOptionsEnum>?,
  )

  /**
   * Only id is guaranteed. logo and name may each be null.
   */
  data class AuthorizedBy(
    val id: String,
    val logo: String?,
    val name: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "78d626e20ddc29e9226b8dcbd43a07e475cf582787090d334195e169bcc7a468"

    val OPERATION_DOCUMENT: String
      get() = "query StoresDelivery(${'$'}shopIds: [Int!]!) { shops(ids: ${'$'}shopIds) { id name authorizedBy { id logo name } deliveryOptions } }"

    const val OPERATION_NAME: String = "StoresDelivery"
  }
}
