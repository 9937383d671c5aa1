/*
 * Defines a GraphQL query with no variables that fetches legacy lists, each with only its most
 * recently added item, and the nested data classes the response is parsed into. Apollo sends the
 * operation using id, document and name, and decodes the JSON into Data through adapter. rootField
 * describes the selection tree under data. The data classes mirror the query text field for field,
 * so a change to one must be matched in the other.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.FavoriteListsQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.FavoriteListsQuerySelections
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility

class FavoriteListsQuery : Query<FavoriteListsQuery.Data> {
    override fun id() = OPERATION_ID

    override fun document() = OPERATION_DOCUMENT

    override fun name() = OPERATION_NAME

    /**
     * The operation declares no variables, so nothing is written.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {}

    override fun adapter(): Adapter<Data> = FavoriteListsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type,
        ).selections(FavoriteListsQuerySelections.__root)
            .build()

    data class Data(
        val legacyLists: List<LegacyList>,
    ) : Query.Data

    /**
     * createdAt is typed Any, so callers must cast it to the type they expect.
     */
    data class LegacyList(
        val id: String,
        val createdByUserId: String?,
        val name: String,
        val createdAt: Any,
        val description: String?,
        val visibility: LegacyListVisibility,
        val totalPriceSum: Double?,
        val itemsCount: Int?,
        val fullUrl: String?,
        val likes: Int,
        val editable: Boolean,
        val items: Items?,
    )

    /**
     * Holds at most one node, because the query requests items with limit 1, offset 0 and ADDED
     * sorted descending.
     */
    data class Items(
        val nodes: List<Node>,
    )

    /**
     * Each fragment field is filled only when __typename matches that inline fragment. For any
     * other item type, both are null.
     */
    data class Node(
        val __typename: String,
        val addedAt: Any,
        val description: String?,
        val id: String,
        val quantity: Int,
        val onLegacyListItemProduct: OnLegacyListItemProduct?,
        val onLegacyListItemSearch: OnLegacyListItemSearch?,
    )

    data class OnLegacyListItemProduct(
        val id: String,
        val addedAt: Any,
        val quantity: Int,
        val description: String?,
        val product: Product?,
    )

    data class Product(
        val media: Media,
    )

    data class OnLegacyListItemSearch(
        val id: String,
        val addedAt: Any,
        val quantity: Int,
        val description: String?,
        val search: Search?,
    )

    data class Search(
        val id: String,
        val name: String,
        val productCount: Int,
    )

    /**
     * first is requested with the width argument _280 and may be null.
     */
    data class Media(
        val first: String?,
    )

    companion object {
        /**
         * This value must stay in step with OPERATION_DOCUMENT, since both identify the same
         * operation to the server.
         */
        const val OPERATION_ID: String = "268089fe74b6c7887f5897d45a4f8397cabe3841e0113cea4cb90681d910fdda"

        val OPERATION_DOCUMENT: String
            get() = "query FavoriteLists { legacyLists { id createdByUserId name createdAt description visibility totalPriceSum itemsCount fullUrl likes editable items(query: { limit: 1 offset: 0 sort: { field: ADDED direction: DESC }  } ) { nodes { __typename addedAt description id quantity ... on LegacyListItemProduct { id addedAt quantity description product { media { first(width: _280) } } } ... on LegacyListItemSearch { id addedAt quantity description search { id name productCount } } } } } }"

        const val OPERATION_NAME: String = "FavoriteLists"
    }

    /**
     * The query has no variables or state, so every instance equals every other and all share one
     * hash code.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}
