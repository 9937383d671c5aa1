/*
 * Describes the shape of a query that fetches a legacy list by id: its name and up to limit items,
 * sorted by ADDED in descending order, reading only the product id of items that are products.
 * Parent lists reference child lists, so they are declared bottom-up, and Apollo's normalized
 * cache walks __root while substituting the listID and limit variables.
 */
package se.weltania.pricespy.core.api.graphql.bff.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLID
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLString
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyList
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListItem
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListItemCollection
import se.weltania.pricespy.core.api.graphql.bff.type.Product

object PriceOptimizeFavoriteListQuerySelections {
  private val productIdFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
      ).build()
  )

  private val productFragmentFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "product",
          type = Product.type
      ).selections(
          productIdFields
      ).build()
  )

  /**
   * __typename is selected alongside the fragment so the cache can tell whether a node is a
   * LegacyListItemProduct. Only those nodes have their product read; nodes of any other type carry
   * just __typename.
   */
  private val listNodeFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "LegacyListItemProduct",
          possibleTypes = listOf("LegacyListItemProduct")
      ).selections(
          productFragmentFields
      ).build()
  )

  private val listItemsFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "nodes",
          type = LegacyListItem.type.notNull().list().notNull()
      ).selections(
          listNodeFields
      ).build()
  )

  /**
   * The items argument is a single object: offset fixed at 0, sort fixed to ADDED descending, and
   * limit taken from a variable. The whole object is part of the cached field key, so limit 10 and
   * limit 20 are cached as separate items fields.
   */
  private val legacyListFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "items",
          type = LegacyListItemCollection.type
      ).arguments(
          listOf(
            CompiledArgument.Builder(
                name = "query",
                value = mapOf<String, Any>(
                    "offset" to 0,
                    "limit" to CompiledVariable("limit"),
                    "sort" to mapOf<String, Any>(
                        "field" to "ADDED",
                        "direction" to "DESC"
                    )
                )
            ).build()
          )
      ).selections(
          listItemsFields
      ).build()
  )

  /**
   * legacyList is nullable, and its listId argument is bound to the operation variable named
   * listID.
   */
  private val legacyListRootFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "legacyList",
          type = LegacyList.type
      ).arguments(
          listOf(
            CompiledArgument.Builder(
                name = "listId",
                value = CompiledVariable("listID")
            ).build()
          )
      ).selections(
          legacyListFields
      ).build()
  )

  val __root: List<CompiledSelection> = legacyListRootFields
}
