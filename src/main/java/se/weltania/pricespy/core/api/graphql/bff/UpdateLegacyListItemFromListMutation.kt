/*
 * Describes the UpdateLegacyListItemFromList GraphQL mutation for the Apollo client; it changes
 * the description and quantity of one item in a list. Variables come from the constructor values
 * through the variables adapter. The response adapter parses the reply into Data, which holds a
 * single success flag.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.UpdateLegacyListItemFromListMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.UpdateLegacyListItemFromListMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.UpdateLegacyListItemFromListMutationSelections

data class UpdateLegacyListItemFromListMutation(
  val listId: String,
  val listItemId: String,
  val description: String,
  val quantity: Int,
) : Mutation<UpdateLegacyListItemFromListMutation.Data> {
  override fun adapter(): Adapter<Data> = UpdateLegacyListItemFromListMutation_ResponseAdapter.Data.obj()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    UpdateLegacyListItemFromListMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Builds the root field named data, typed as the schema's Mutation type. Its children come from
   * the generated selections object, which mirrors the document's selection set.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type)
      .selections(UpdateLegacyListItemFromListMutationSelections.__root)
      .build()

  /**
   * Both the nested result and its success flag are non-nullable. The response must therefore
   * carry updateLegacyListItemInList with a success value for parsing to yield Data.
   */
  data class Data(
    val updateLegacyListItemInList: UpdateLegacyListItemInList,
  ) : Mutation.Data

  data class UpdateLegacyListItemInList(
    val success: Boolean,
  )

  companion object {
    const val OPERATION_ID: String =
        "40aaf82f19d1abe45ea61a0337c6978d9ce805730ab17b2418dce708a88776e8"

    val OPERATION_DOCUMENT: String
      get() =
        "mutation UpdateLegacyListItemFromList(${'$'}listId: ID!, ${'$'}listItemId: ID!, ${'$'}description: String!, ${'$'}quantity: Int!) { updateLegacyListItemInList(listId: ${'$'}listId, listItemId: ${'$'}listItemId, input: { description: ${'$'}description quantity: ${'$'}quantity } ) { success } }"

    const val OPERATION_NAME: String = "UpdateLegacyListItemFromList"
  }
}
