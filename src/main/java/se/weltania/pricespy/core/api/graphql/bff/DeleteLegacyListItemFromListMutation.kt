/*
 * Defines a GraphQL mutation that removes one item, named by listItemId, from the list named by
 * listId, and returns only a success flag. Both ids are non-null GraphQL IDs carried as Kotlin
 * strings. The variables adapter writes them as the operation's variables, and the response
 * adapter fills Data from the JSON reply.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.DeleteLegacyListItemFromListMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.DeleteLegacyListItemFromListMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.DeleteLegacyListItemFromListMutationSelections

/**
 * Both arguments are required, because the document declares listId and listItemId as ID! and a
 * GraphQL server rejects a request that leaves out a non-null variable.
 */
data class DeleteLegacyListItemFromListMutation(
  val listId: String,
  val listItemId: String,
) : Mutation<DeleteLegacyListItemFromListMutation.Data> {

  data class Data(val deleteLegacyListItemFromList: DeleteLegacyListItemFromList) : Mutation.Data

  data class DeleteLegacyListItemFromList(val success: Boolean)



  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DeleteLegacyListItemFromListMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      DeleteLegacyListItemFromListMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
    ).selections(DeleteLegacyListItemFromListMutationSelections.__root).build()

  companion object {
    // id() returns this constant, which Apollo can send in place of the full document when the
    // server already knows the operation by this id.
    const val OPERATION_ID: String =
        "b7272348d573830ae5d60f76d03eb00cbc810922966c1946ed8f3444cb9e504c"

    val OPERATION_DOCUMENT: String =
        "mutation DeleteLegacyListItemFromList(\$listId: ID!, \$listItemId: ID!) { deleteLegacyListItemFromList(listId: \$listId, listItemId: \$listItemId) { success } }"

    const val OPERATION_NAME: String = "DeleteLegacyListItemFromList"
  }
}
