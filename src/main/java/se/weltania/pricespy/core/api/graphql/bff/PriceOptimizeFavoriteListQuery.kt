/*
 * Defines an Apollo GraphQL query that fetches one legacy list by its ID, with up to limit items,
 * and reads back each product item's ID. The variables adapter writes listID and limit as JSON.
 * The response adapter parses the reply into the nested Data classes. rootField links that parsed
 * root to the generated selections.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.PriceOptimizeFavoriteListQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.PriceOptimizeFavoriteListQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.PriceOptimizeFavoriteListQuerySelections

data class PriceOptimizeFavoriteListQuery(
  val listID: String,
  val limit: Int,
) : Query<PriceOptimizeFavoriteListQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes this instance's listID and limit as the operation's variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PriceOptimizeFavoriteListQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      PriceOptimizeFavoriteListQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type =
      se.weltania.pricespy.core.api.graphql.bff.type.Query.Companion.type).selections(selections =
      PriceOptimizeFavoriteListQuerySelections.__root).build()

  data class Data(
    val legacyList: LegacyList?,
  ) : Query.Data

  data class LegacyList(
    val name: String,
    val items: Items?,
  )

  data class Items(
    val nodes: List<Node>,
  )

  /**
   * onLegacyListItemProduct is filled only when __typename matches the inline fragment's type, so
   * other item kinds carry just their type name.
   */
  data class Node(
    val __typename: String,
    val onLegacyListItemProduct: OnLegacyListItemProduct?,
  )

  data class OnLegacyListItemProduct(
    val product: Product?,
  )

  data class Product(
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "3a69f5084b3e62f89a64bf7575827f5237ea860e62dfa7f3e9b7272d4361385c"

    val OPERATION_DOCUMENT: String
      get() = "query PriceOptimizeFavoriteList(${'$'}listID: ID!, ${'$'}limit: Int!) { legacyList(listId: ${'$'}listID) { name items(query: { offset: 0 limit: ${'$'}limit sort: { field: ADDED direction: DESC }  } ) { nodes { __typename ... on LegacyListItemProduct { product { id } } } } } }"

    const val OPERATION_NAME: String = "PriceOptimizeFavoriteList"
  }
}
