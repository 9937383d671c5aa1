/*
 * Defines an Apollo GraphQL query that fetches, for one product id, each shop offer's price,
 * original price and member price excluding shipping. The Apollo runtime reads the id, document
 * text and name from this class, writes productId through the variables adapter, and parses each
 * response into the nested Data classes through the response adapter.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.MemberPricesQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.MemberPricesQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.MemberPricesQuerySelections

data class MemberPricesQuery(
  val productId: Int,
) : Query<MemberPricesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // productId fills the $productId variable, which the document declares as a non-null Int.
    MemberPricesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = MemberPricesQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the response's selection tree, rooted at the schema's Query type, so the runtime
   * knows which fields this query reads.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  ).selections(MemberPricesQuerySelections.__root).build()

  data class Data(
    val product: Product,
  ) : Query.Data

  data class Product(
    val prices: Prices?,
  )

  data class Prices(
    val offerPrices: List<OfferPrice>?,
  )

  /**
   * The id is required, while any of the three prices may be null; shopId and shopOfferId together
   * identify the offer.
   */
  data class OfferPrice(
    val id: Id,
    val price: Price?,
    val originalPrice: OriginalPrice?,
    val memberPrice: MemberPrice?,
  )

  data class Id(
    val shopId: String,
    val shopOfferId: String,
  )

  data class Price(
    val exclShipping: Double?,
  )

  data class OriginalPrice(
    val exclShipping: Double?,
  )

  data class MemberPrice(
    val exclShipping: Double?,
  )

  companion object {
    /**
     * Fixed identifier for this exact operation document, returned by id().
     */
    const val OPERATION_ID: String =
        "8787c0200d978d095b3a945e52831a25c60817183663ee781da50e2402ff3439"

    /**
     * Each $ is escaped so Kotlin keeps the GraphQL variable text instead of treating it as string
     * interpolation.
     */
    val OPERATION_DOCUMENT: String =
        "query MemberPrices(\$productId: Int!) { product(id: \$productId) { prices { offerPrices { id { shopId shopOfferId } price { exclShipping } originalPrice { exclShipping } memberPrice { exclShipping } } } } }"

    const val OPERATION_NAME: String = "MemberPrices"
  }
}
