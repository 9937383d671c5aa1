/*
 * Describes the shape of the priceOptimizeProducts query as Apollo compiled selections. The root
 * field takes four arguments, each bound to an operation variable. It returns two non-null
 * branches, cheapest and fewestShops, and both read the same PriceOptimization fragment. The
 * Apollo runtime reads __root, for example when it writes responses to or reads them from the
 * normalized cache.
 */
package se.weltania.pricespy.core.api.graphql.bff.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import se.weltania.pricespy.core.api.graphql.bff.fragment.selections.PriceOptimizationSelections
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLString
import se.weltania.pricespy.core.api.graphql.bff.type.PriceOptimizeResponse
import se.weltania.pricespy.core.api.graphql.bff.type.PriceOptimizeResults

public object PriceOptimizeProductsQuerySelections {
  /**
   * __typename is requested so that the fragment can be matched. Its fields apply only when the
   * returned object's type is PriceOptimizeResults, the single possible type listed.
   */
  private val cheapestSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PriceOptimizeResults",
      possibleTypes = listOf("PriceOptimizeResults")
    ).selections(
      selections = PriceOptimizationSelections.__root
    ).build()
  )

  /**
   * Has the same content as cheapestSelections but is kept as its own list. Both lists point at
   * the same PriceOptimizationSelections.__root, so a change to that fragment affects both
   * branches.
   */
  private val fewestShopsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PriceOptimizeResults",
      possibleTypes = listOf("PriceOptimizeResults")
    ).selections(
      selections = PriceOptimizationSelections.__root
    ).build()
  )

  /**
   * Declared after the two lists it nests because object properties initialize from top to bottom.
   * A list declared further down would still be null when read here.
   */
  private val resultSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cheapest",
      type = PriceOptimizeResults.type.notNull()
    ).selections(
      selections = cheapestSelections
    ).build(),
    CompiledField.Builder(
      name = "fewestShops",
      type = PriceOptimizeResults.type.notNull()
    ).selections(
      selections = fewestShopsSelections
    ).build()
  )

  /**
   * Each argument is a CompiledVariable, so its value comes from the operation variable of the
   * same name when the query runs, not from a literal fixed in this tree.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "priceOptimizeProducts",
      type = PriceOptimizeResponse.type.notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "ids",
          value = CompiledVariable("ids")
        ).build(),
        CompiledArgument.Builder(
          name = "includeRefurbished",
          value = CompiledVariable("includeRefurbished")
        ).build(),
        CompiledArgument.Builder(
          name = "includeShippingCost",
          value = CompiledVariable("includeShippingCost")
        ).build(),
        CompiledArgument.Builder(
          name = "onlyInStock",
          value = CompiledVariable("onlyInStock")
        ).build()
      )
    ).selections(
      selections = resultSelections
    ).build()
  )
}
