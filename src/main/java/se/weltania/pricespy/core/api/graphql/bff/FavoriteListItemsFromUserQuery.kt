/*
 * Describes one Apollo GraphQL query that fetches a page of a favorite list's items by list ID,
 * limit, offset and sort order. The constructor properties are the query variables:
 * serializeVariables passes them to a variables adapter, and adapter() parses the response into
 * the nested Data classes. rootField links the response to a selection tree. The companion holds
 * the text, name and ID that document(), name() and id() return.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.FavoriteListItemsFromUserQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.FavoriteListItemsFromUserQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.FavoriteListItemsFromUserQuerySelections
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListItemsSortInput

data class FavoriteListItemsFromUserQuery(
  val listID: String,
  val limit: Int,
  val offset: Int,
  val sort: LegacyListItemsSortInput,
) : Query<FavoriteListItemsFromUserQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes listID, limit, offset and sort as JSON variables through the generated variables
   * adapter, which reads them from this instance.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    FavoriteListItemsFromUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = FavoriteListItemsFromUserQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named "data" on the schema's Query type, carrying the selections that
   * describe the response shape.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  )
    .selections(FavoriteListItemsFromUserQuerySelections.__root)
    .build()

  data class Data(
    val legacyListItemsFromUser: LegacyListItemsFromUser,
  ) : Query.Data

  data class LegacyListItemsFromUser(
    val nodes: List<Node>,
    val pageInfo: PageInfo,
  )

  /**
   * The two nullable fragment properties mirror the "... on LegacyListItemProduct" and "... on
   * LegacyListItemSearch" parts of the document, and which one is set depends on __typename.
   */
  data class Node(
    val __typename: String,
    val id: String,
    val addedAt: Any,
    val quantity: Int,
    val description: String?,
    val onLegacyListItemProduct: OnLegacyListItemProduct?,
    val onLegacyListItemSearch: OnLegacyListItemSearch?,
  )

  data class OnLegacyListItemProduct(
    val product: Product?,
  )

  data class Product(
    val id: String,
    val webUri: String,
    val name: String,
    val category: Category?,
    val media: Media,
    val priceSummary: PriceSummary?,
    val latestPriceChange: LatestPriceChange?,
  )

  data class Category(
    val id: String,
    val name: String,
  )

  data class Media(
    val first: String?,
  )

  data class PriceSummary(
    val alternative: Double?,
    val regular: Double?,
  )

  data class LatestPriceChange(
    val amount: Double?,
    val changedAt: Any?,
  )

  data class OnLegacyListItemSearch(
    val search: Search?,
  )

  data class Search(
    val id: String,
    val name: String,
    val productCount: Int,
  )

  /**
   * Every field is nullable, so paging code must cope with a missing total or hasNext.
   */
  data class PageInfo(
    val total: Int?,
    val hasNext: Boolean?,
    val offset: Int?,
    val limit: Int?,
  )

  companion object {
    /**
     * Returned by id() as this operation's fixed identifier.
     */
    const val OPERATION_ID: String =
        "a5b19c09d98703b9a80c6b0c41def49a5dfb89499bbbc4381218fd26ae91e29c"

    /**
     * ${'$'} emits a literal dollar sign, so the GraphQL variable names are not read as Kotlin
     * string templates.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query FavoriteListItemsFromUser(${'$'}listID: ID!, ${'$'}limit: Int!, ${'$'}offset: Int!, ${'$'}sort: LegacyListItemsSortInput!) { legacyListItemsFromUser(query: { listId: ${'$'}listID limit: ${'$'}limit offset: ${'$'}offset sort: ${'$'}sort } ) { nodes { __typename id addedAt quantity description ... on LegacyListItemProduct { product { id webUri name category { id name } media { first(width: _140) } priceSummary { alternative regular } latestPriceChange { amount changedAt } } } ... on LegacyListItemSearch { search { id name productCount } } } pageInfo { total hasNext offset limit } } }"

    const val OPERATION_NAME: String = "FavoriteListItemsFromUser"
  }
}
