/*
 * Describes a GraphQL mutation that marks one favorite list, chosen by listId, as disliked and
 * reports whether that succeeded. The client sends the companion's document, name and id,
 * serializes listId with the variables adapter, and decodes the reply into Data through the
 * response adapter. The operation is named DislikeFavoriteList, but the server field it calls is
 * dislikeLegacyList, so Data and the selections follow the field name rather than the operation
 * name.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.DislikeFavoriteListMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.DislikeFavoriteListMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.DislikeFavoriteListMutationSelections

data class DislikeFavoriteListMutation(
  val listId: String
) : Mutation<DislikeFavoriteListMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Only listId is written, because it is the sole variable the document declares.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DislikeFavoriteListMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DislikeFavoriteListMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
    ).selections(DislikeFavoriteListMutationSelections.__root).build()
  }

  /**
   * dislikeLegacyList is non-null, so Data cannot hold a reply without it.
   */
  data class Data(
    val dislikeLegacyList: DislikeLegacyList
  ) : Mutation.Data

  data class DislikeLegacyList(
    val success: Boolean
  )

  companion object {
    const val OPERATION_ID: String = "809729551ab63d90da7105cd8a2e9ec964815d20955e5817c35d27a6673c0a83"

    /**
     * The escaped dollar signs keep $listId as GraphQL text rather than a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation DislikeFavoriteList(\$listId: ID!) { dislikeLegacyList(listId: \$listId) { success } }"

    const val OPERATION_NAME: String = "DislikeFavoriteList"
  }
}
