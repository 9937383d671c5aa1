/*
 * Describes a GraphQL query that searches shops by free text and returns each match's id, name,
 * hasLogo flag and optional logo. The search text is the only variable. serializeVariables writes
 * it through the variables adapter, and adapter() parses the reply into the nested Data, Search,
 * Shops and Node classes. rootField binds the top-level data field to the schema's Query type with
 * its selections. The operation text, name and id are fixed companion constants shared by all
 * instances.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.ShopPrefSearchQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.ShopPrefSearchQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.ShopPrefSearchQuerySelections

/**
 *  Returns shops based on search query.
 */
data class ShopPrefSearchQuery(
  val query: String
) : Query<ShopPrefSearchQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ShopPrefSearchQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ShopPrefSearchQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
    )
      .selections(ShopPrefSearchQuerySelections.__root)
      .build()
  }

  /**
   * Matches are reached as data.search.shops.nodes, mirroring the nesting in the document string
   * below.
   */
  data class Data(
    val search: Search
  ) : Query.Data

  data class Search(
    val shops: Shops
  )

  data class Shops(
    val nodes: List<Node>
  )

  /**
   * logo is the only nullable field here, so every match carries an id, a name and a hasLogo
   * value.
   */
  data class Node(
    val id: String,
    val name: String,
    val hasLogo: Boolean,
    val logo: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "4aa19168181f6675dd1335bb0deebc697981d2627bd44532fe66a708581fc096"

    /**
     * The ${'$'} template yields a literal dollar sign, so $query reaches the server as a GraphQL
     * variable rather than Kotlin interpolation.
     */
    val OPERATION_DOCUMENT: String =
        "query ShopPrefSearch(${'$'}query: String!) { search(query: ${'$'}query) { shops { nodes { id name hasLogo logo } } } }"

    const val OPERATION_NAME: String = "ShopPrefSearch"
  }
}
