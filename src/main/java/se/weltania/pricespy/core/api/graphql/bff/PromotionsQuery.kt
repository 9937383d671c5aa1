/*
 * Describes one GraphQL read that takes a PromotionsFilter and returns the matching promotions,
 * each with its owner. Apollo writes the filter through serializeVariables, sends the document
 * text with its id and name, and parses the reply through adapter() into Data.promotions. The
 * Promotion and Owner fields must stay in step with both the document string and
 * PromotionsQuerySelections.__root, because the response adapter and rootField are built from that
 * same selection set.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.PromotionsQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.PromotionsQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.PromotionsQuerySelections
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionType
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionsFilter

/**
 * filter is sent as the required $filter argument of type PromotionsFilter!, so it cannot be left
 * out.
 */
data class PromotionsQuery(
  val filter: PromotionsFilter,
) : Query<PromotionsQuery.Data> {
  override fun adapter(): Adapter<Data> = PromotionsQuery_ResponseAdapter.Data.obj()

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  )
    .selections(PromotionsQuerySelections.__root)
    .build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PromotionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * startDate and endDate are typed Any?, so callers must check their runtime type before reading
   * them as dates. imageUrl and promotionUrl may be null, while owner is always present.
   */
  data class Promotion(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String?,
    val promotionUrl: String?,
    val startDate: Any?,
    val endDate: Any?,
    val owner: Owner,
  )

  /**
   * type is the PromotionType enum and logo is a non-null String, so a reply without a logo does
   * not fit this class.
   */
  data class Owner(
    val id: String,
    val name: String,
    val type: PromotionType,
    val logo: String,
  )

  /**
   * Top level return object on `query`
   */
  data class Data(
    val promotions: List<Promotion>,
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String = "9614e48b7bedd8715c5f64cf1eba9ea09ff65bf90e9489728e7d7b7fa9268caf"

    /**
     * The ${'$'} escape puts a literal "$filter" into the text. The field order here matches the
     * constructor order of Promotion and Owner.
     */
    val OPERATION_DOCUMENT: String
      get() = "query Promotions(${'$'}filter: PromotionsFilter!) { promotions(filter: ${'$'}filter) { id title description imageUrl promotionUrl startDate endDate owner { id name type logo } } }"

    const val OPERATION_NAME: String = "Promotions"
  }
}
