/*
 * Describes the UpdateFavoriteList GraphQL mutation for the Apollo client; it sets a list's name,
 * description and visibility. The constructor values become query variables through the variables
 * adapter, and the operation text and id identify the request. The response adapter parses the
 * reply into Data, whose only field reports success.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.UpdateFavoriteListMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.UpdateFavoriteListMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.UpdateFavoriteListMutationSelections
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility

data class UpdateFavoriteListMutation(
  val listId: String,
  val name: String,
  val description: String,
  val visibility: LegacyListVisibility,
) : Mutation<UpdateFavoriteListMutation.Data> {
  override fun adapter(): Adapter<Data> = UpdateFavoriteListMutation_ResponseAdapter.Data.obj()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the four constructor values as JSON variables by handing this instance to the generated
   * variables adapter. Their names must match the $ variables declared in the operation document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    UpdateFavoriteListMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type)
      .selections(UpdateFavoriteListMutationSelections.__root)
      .build()

  data class Data(
    val updateLegacyList: UpdateLegacyList,
  ) : Mutation.Data

  data class UpdateLegacyList(
    val success: Boolean,
  )

  companion object {
    const val OPERATION_ID: String =
        "c6632e9917003d91afdfb6234212a57ecd5a02d935ce8c4aaa85d4e7d46fb9f6"

    /**
     * This is a getter, so the string is built on each access. Each ${'$'} yields a literal dollar
     * sign, because a bare one would begin a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation UpdateFavoriteList(${'$'}listId: ID!, ${'$'}name: String!, ${'$'}description: String!, ${'$'}visibility: LegacyListVisibility!) { updateLegacyList(listId: ${'$'}listId, input: { name: ${'$'}name description: ${'$'}description visibility: ${'$'}visibility } ) { success } }"

    const val OPERATION_NAME: String = "UpdateFavoriteList"
  }
}
