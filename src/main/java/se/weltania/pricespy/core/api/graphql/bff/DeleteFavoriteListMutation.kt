/*
 * Defines a GraphQL mutation that asks the server to delete the list named by listId and reports
 * only whether it succeeded. Apollo sends either this document or its id and writes listId through
 * the variables adapter. It then parses the reply into Data through the response adapter that
 * adapter() builds.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.DeleteFavoriteListMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.DeleteFavoriteListMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.DeleteFavoriteListMutationSelections

data class DeleteFavoriteListMutation(val listId: String) : Mutation<DeleteFavoriteListMutation.Data> {

  data class Data(val deleteLegacyList: DeleteLegacyList) : Mutation.Data

  /**
   * Only a success flag comes back, so callers learn nothing about the deleted list itself and
   * must drop it from any local state on their own.
   */
  data class DeleteLegacyList(val success: Boolean)



  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DeleteFavoriteListMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DeleteFavoriteListMutation_ResponseAdapter.Data.obj()

  /**
   * The root field ties the selection set to the Mutation type, and Apollo walks it when it
   * normalizes the response into its cache.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
    ).selections(DeleteFavoriteListMutationSelections.__root).build()

  companion object {
    const val OPERATION_ID: String =
        "06db9ea4bc01caa2ee7181564febfd0560a0e451b5a9509f5b504be1471185e3"

    val OPERATION_DOCUMENT: String = "mutation DeleteFavoriteList(\$listId: ID!) { deleteLegacyList(listId: \$listId) { success } }"

    const val OPERATION_NAME: String = "DeleteFavoriteList"
  }
}
