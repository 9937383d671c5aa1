/*
 * Defines a GraphQL mutation that, in one request, removes the given products from one set of
 * lists and adds them to another, and returns a success flag for each step. The three constructor
 * lists become the operation variables through the variables adapter in serializeVariables. The
 * response JSON is parsed into Data by the adapter that adapter() returns. The same productIds
 * list feeds both fields of the document, and GraphQL runs top-level mutation fields in order, so
 * removal from removedlistIds runs before addition to addedlistIds.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.UpdateProductsInLegacyListsMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.UpdateProductsInLegacyListsMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.UpdateProductsInLegacyListsMutationSelections

data class UpdateProductsInLegacyListsMutation(
  val addedlistIds: List<String>,
  val removedlistIds: List<String>,
  val productIds: List<String>,
) : Mutation<UpdateProductsInLegacyListsMutation.Data> {
  data class RemoveProductsFromLegacyLists(
    val success: Boolean,
  )

  data class AddProductsToLegacyLists(
    val success: Boolean,
  )

  /**
   * Both fields are non-null, so a response missing either result cannot be turned into Data.
   */
  data class Data(
    val removeProductsFromLegacyLists: RemoveProductsFromLegacyLists,
    val addProductsToLegacyLists: AddProductsToLegacyLists,
  ) : Mutation.Data

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = UpdateProductsInLegacyListsMutation_ResponseAdapter.Data.obj()

  /**
   * The selection tree is rooted at the schema's Mutation type, and its fields mirror the two
   * result objects of the document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
  ).selections(UpdateProductsInLegacyListsMutationSelections.__root).build()

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit =
      UpdateProductsInLegacyListsMutation_VariablesAdapter.toJson(writer = writer,
      customScalarAdapters = customScalarAdapters, value = this)

  companion object {
    const val OPERATION_ID: String =
        "748f37fe6a3f87eebabbe515482384dd36f4542b509f0ab755cdb950b888fdc0"

    // Each ${'$'} produces a literal dollar sign for a GraphQL variable, because a bare $ would
    // start a Kotlin string template.
    val OPERATION_DOCUMENT: String
      get() =
          "mutation UpdateProductsInLegacyLists(${'$'}addedlistIds: [ID!]!, ${'$'}removedlistIds: [ID!]!, ${'$'}productIds: [ID!]!) { removeProductsFromLegacyLists(listIds: ${'$'}removedlistIds, productIds: ${'$'}productIds) { success } addProductsToLegacyLists(listIds: ${'$'}addedlistIds, productIds: ${'$'}productIds) { success } }"

    const val OPERATION_NAME: String = "UpdateProductsInLegacyLists"
  }
}
