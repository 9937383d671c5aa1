/*
 * Describes a GraphQL mutation that adds the given products to the given legacy lists and reports
 * whether it succeeded. Apollo calls serializeVariables, which writes listIds and productIds
 * through the generated variables adapter, and then sends the operation. adapter decodes the reply
 * into Data, whose single field carries the success flag. rootField ties that result to the
 * schema's Mutation type through the generated selection set.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.AddProductToFavoriteListMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.AddProductToFavoriteListMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.AddProductToFavoriteListMutationSelections

data class AddProductToFavoriteListMutation(
  val listIds: List<String>,
  val productIds: List<String>,
) : Mutation<AddProductToFavoriteListMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AddProductToFavoriteListMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field-level response adapter so it reads and writes a whole JSON object.
   */
  override fun adapter(): Adapter<Data> = AddProductToFavoriteListMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type)
      .selections(AddProductToFavoriteListMutationSelections.__root)
      .build()

  /**
   * Decoding fails unless the reply holds this field, because it is not nullable.
   */
  data class Data(
    val addProductsToLegacyLists: AddProductsToLegacyLists,
  ) : Mutation.Data

  data class AddProductsToLegacyLists(
    val success: Boolean,
  )

  companion object {
    const val OPERATION_ID: String =
        "66a8dfd8a60530263430255d5b8decd3849b6df4fc2043de7de824c5cf119fc1"

    const val OPERATION_NAME: String = "AddProductToFavoriteList"

    /**
     * The getter rebuilds the string on each read. Each ${'$'} template puts a literal dollar sign
     * before a GraphQL variable name.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation AddProductToFavoriteList(${'$'}listIds: [ID!]!, ${'$'}productIds: [ID!]!) { addProductsToLegacyLists(listIds: ${'$'}listIds, productIds: ${'$'}productIds) { success } }"
  }
}
