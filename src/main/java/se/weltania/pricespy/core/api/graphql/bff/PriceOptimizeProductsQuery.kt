/*
 * Describes one GraphQL operation for the Apollo Kotlin runtime, which asks for price
 * optimizations over a list of product ids. The runtime writes the four constructor values as
 * request variables through the variables adapter. It reads the response through the response
 * adapter into the nested Data classes. rootField() supplies the same selection tree for
 * cache-aware execution. The document string, name and id() identify the operation.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.PriceOptimizeProductsQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.PriceOptimizeProductsQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization
import se.weltania.pricespy.core.api.graphql.bff.selections.PriceOptimizeProductsQuerySelections

/**
 * Each property fills one required variable of the document, so none can be null.
 */
data class PriceOptimizeProductsQuery(
    val ids: List<String>,
    val includeRefurbished: Boolean,
    val includeShippingCost: Boolean,
    val onlyInStock: Boolean,
) : Query<PriceOptimizeProductsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes this instance's properties as the variables JSON object.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PriceOptimizeProductsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so the runtime can read the response's data object into
   * Data.
   */
  override fun adapter(): Adapter<Data> = PriceOptimizeProductsQuery_ResponseAdapter.Data.obj()

  /**
   * Builds a root field named "data" of the schema's Query type, carrying the generated selections
   * used when the response is read or cached.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  ).selections(PriceOptimizeProductsQuerySelections.__root).build()

  data class Data(
    val priceOptimizeProducts: PriceOptimizeProducts,
  ) : Query.Data

  data class PriceOptimizeProducts(
    val cheapest: Cheapest,
    val fewestShops: FewestShops,
  )

  /**
   * Cheapest and FewestShops have the same shape, because the document selects __typename plus the
   * PriceOptimization fragment in both.
   */
  data class Cheapest(
    val __typename: String,
    val priceOptimization: PriceOptimization,
  )

  data class FewestShops(
    val __typename: String,
    val priceOptimization: PriceOptimization,
  )

  companion object {
    const val OPERATION_ID: String =
        "b5c0932ab93b6d477c03f6c9fe125f0c3de79cc2a50bea5e4e0058c720915c68"

    const val OPERATION_NAME: String = "PriceOptimizeProducts"

    /**
     * The text ends with the PriceOptimization fragment definition, so the spreads inside the
     * query resolve in the same request.
     */
    val OPERATION_DOCUMENT: String
      get() = "query PriceOptimizeProducts(\$ids: [ID!]!, \$includeRefurbished: Boolean!, \$includeShippingCost: Boolean!, \$onlyInStock: Boolean!) { priceOptimizeProducts(ids: \$ids, includeRefurbished: \$includeRefurbished, includeShippingCost: \$includeShippingCost, onlyInStock: \$onlyInStock) { cheapest { __typename ...PriceOptimization } fewestShops { __typename ...PriceOptimization } } }  fragment PriceOptimization on PriceOptimizeResults { shopCount totalPriceSum result { totalPriceSum shippingCost shop { id name logo featured market userReviews { rating count countIncludedInRating } } products { product { id name media { first(width: _140) } } bestOffer { id { shopOfferId } externalUri condition price { exclShipping } priceTypeV2 isDeal shipping { fastest { deliveryDays { max min } } } stock { status } availability { availabilityDate status } promotion { id } } } } invalidProducts { id name media { first(width: _140) } } }"
  }
}
