/*
 * Describes a GraphQL mutation that removes the given products from the given lists and reports a
 * success flag. It works like the query above: the client reads the text, ID and name from the
 * overrides. The variables adapter writes both ID lists, and the response adapter parses the reply
 * into Data.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.RemoveProductsFromLegacyListsMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.RemoveProductsFromLegacyListsMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.RemoveProductsFromLegacyListsMutationSelections

data class RemoveProductsFromLegacyListsMutation(
  val listIds: List<String>,
  val productIds: List<String>
) : Mutation<RemoveProductsFromLegacyListsMutation.Data> {
  /**
   * obj() wraps the Data adapter to read the reply's data object, which holds one
   * removeProductsFromLegacyLists result.
   */
  override fun adapter(): Adapter<Data> = RemoveProductsFromLegacyListsMutation_ResponseAdapter.Data.obj()

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * Root field typed as the schema's Mutation type; its selections describe the single success
   * field that comes back.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
  )
  .selections(RemoveProductsFromLegacyListsMutationSelections.__root)
  .build()

  /**
   * Writes listIds and productIds as JSON arrays, keeping their order; empty lists are sent as
   * empty arrays.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = RemoveProductsFromLegacyListsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * Unlike the query's fields, this result and its success flag are non-null, so Data cannot hold
   * a null here.
   */
  data class Data(
    val removeProductsFromLegacyLists: RemoveProductsFromLegacyLists
  ) : Mutation.Data

  data class RemoveProductsFromLegacyLists(
    val success: Boolean
  )

  companion object {
    const val OPERATION_ID: String =
        "11a2ea681aae2b0d30b5d8d28d18a309259e1d722f680ba790d4aaa70e6f9541"

    const val OPERATION_NAME: String = "RemoveProductsFromLegacyLists"

    /**
     * Both variables are declared [ID!]!, matching the non-null List<String> properties; ${'$'}
     * produces the literal dollar signs in the text.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation RemoveProductsFromLegacyLists(${'$'}listIds: [ID!]!, ${'$'}productIds: [ID!]!) { " +
          "removeProductsFromLegacyLists(listIds: ${'$'}listIds, productIds: ${'$'}productIds) { success } }"
  }
}
