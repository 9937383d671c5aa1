/*
 * Describes one GraphQL read that looks up products by integer ids and returns each product's id
 * and regular price. The Apollo runtime gets the variables from serializeVariables, sends the
 * document, id and name, then parses the reply with adapter() into Data. rootField gives the same
 * selection tree as the document text, so the two must be changed together.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.ProductPricesQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.ProductPricesQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.ProductPricesQuerySelections

/**
 * ids fills the non-null $ids argument of type [Int!]!, so every element must be present; an empty
 * list is still sent, as [].
 */
data class ProductPricesQuery(
  val ids: List<Int>,
) : Query<ProductPricesQuery.Data> {
  override fun adapter(): Adapter<Data> = ProductPricesQuery_ResponseAdapter.Data.obj()

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  )
    .selections(ProductPricesQuerySelections.__root)
    .build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ProductPricesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * id comes back as a String even though the request takes Int ids. priceSummary and regular are
   * both nullable, so a product without a price parses with nulls rather than failing.
   */
  data class Product(
    val id: String,
    val priceSummary: PriceSummary?,
  )

  data class PriceSummary(
    val regular: Double?,
  )

  /**
   * Top level return object on `query`
   */
  data class Data(
    val products: List<Product>,
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String = "9300f5621b12cb4f9f9c934a4f5149661e26ea336310fba6286ca8aa471d764b"

    /**
     * The ${'$'} template writes a literal dollar sign, which gives "$ids" in the document text;
     * this getter builds the string anew on each read.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ProductPrices(${'$'}ids: [Int!]!) { products(ids: ${'$'}ids) { id priceSummary { regular } } }"

    const val OPERATION_NAME: String = "ProductPrices"
  }
}
