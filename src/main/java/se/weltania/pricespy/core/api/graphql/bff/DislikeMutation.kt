/*
 * Describes a GraphQL mutation that dislikes one shop, chosen by shopId, and returns a success
 * flag. The request follows the same path as the other mutations: the companion constants supply
 * the document, name and id, the variables adapter writes shopId, and the response adapter builds
 * Data. Unlike them, dislikeShop is nullable in Data, so callers must handle a missing result.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.DislikeMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.DislikeMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.DislikeMutationSelections

data class DislikeMutation(
  val shopId: String
) : Mutation<DislikeMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DislikeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DislikeMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
    ).selections(DislikeMutationSelections.__root).build()
  }

  /**
   * A null dislikeShop means the reply carried no result object, and success can only be read when
   * it is present.
   */
  data class Data(
    val dislikeShop: DislikeShop?
  ) : Mutation.Data

  data class DislikeShop(
    val success: Boolean
  )

  companion object {
    const val OPERATION_ID: String = "0f3225063c992aa2b541209c9765ec91f5b74be2fcb85e2497a5c649aafed042"

    val OPERATION_DOCUMENT: String
      get() = "mutation dislike(\$shopId: ID!) { dislikeShop(shopId: \$shopId) { success } }"

    /**
     * Matches the lowercase name after the mutation keyword in the document.
     */
    const val OPERATION_NAME: String = "dislike"
  }
}
