/*
 * Describes a GraphQL mutation that adds the given products to the legacy inventory list. The
 * reply carries a success flag and possibly a list id. serializeVariables writes productIds
 * through the generated variables adapter. adapter decodes the reply into Data. rootField binds
 * the result to the schema's Mutation type using the generated selection set.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.AddProductToInventoryMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.AddProductToInventoryMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.AddProductToInventoryMutationSelections

data class AddProductToInventoryMutation(
  val productIds: List<String>,
) : Mutation<AddProductToInventoryMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AddProductToInventoryMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field adapter so it handles the whole JSON object rather than its fields
   * alone.
   */
  override fun adapter(): Adapter<Data> = AddProductToInventoryMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type)
      .selections(AddProductToInventoryMutationSelections.__root)
      .build()

  data class Data(
    val addProductsToLegacyInventoryList: AddProductsToLegacyInventoryList,
  ) : Mutation.Data

  /**
   * listId may come back null, so code reading the reply must handle a missing id.
   */
  data class AddProductsToLegacyInventoryList(
    val success: Boolean,
    val listId: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "cccfa96aced6afcd13022a6e03bded1994d03a91c217912657fe60aa1d0c1ca3"

    const val OPERATION_NAME: String = "AddProductToInventory"

    /**
     * Unlike the const id and name, this is a computed property. It cannot appear where a
     * compile-time constant is required.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation AddProductToInventory(${'$'}productIds: [ID!]!) { addProductsToLegacyInventoryList(productIds: ${'$'}productIds) { success listId } }"
  }
}
