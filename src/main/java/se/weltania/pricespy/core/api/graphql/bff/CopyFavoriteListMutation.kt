/*
 * Defines a GraphQL mutation that asks the server to copy the list named by listId. The reply
 * holds a success flag and, when one is returned, the id and name of the resulting list. The
 * Apollo runtime takes the document or its id from this class and writes listId through the
 * variables adapter. It then reads the reply through the response adapter into the nested data
 * classes.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.CopyFavoriteListMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.CopyFavoriteListMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.CopyFavoriteListMutationSelections

data class CopyFavoriteListMutation(val listId: String) : Mutation<CopyFavoriteListMutation.Data> {

  data class Data(val copyLegacyList: CopyLegacyList) : Mutation.Data

  data class CopyLegacyList(val success: Boolean, val list: List?)

  /**
   * Inside this class the name List means this type, not kotlin.collections.List, so
   * CopyLegacyList.list is a single object that may be null.
   */
  data class List(val id: String, val name: String)



  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    CopyFavoriteListMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CopyFavoriteListMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
    ).selections(CopyFavoriteListMutationSelections.__root).build()

  companion object {
    const val OPERATION_ID: String =
        "8b80d729c0bcdcf49e77271138a797a5ea5ae94dc3a754449e0274ffcdd05822"

    // The backslashes stop Kotlin string templating, so the text keeps the literal GraphQL
    // variable $listId.
    val OPERATION_DOCUMENT: String = "mutation CopyFavoriteList(\$listId: ID!) { copyLegacyList(listId: \$listId) { success list { id name } } }"

    const val OPERATION_NAME: String = "CopyFavoriteList"
  }
}
