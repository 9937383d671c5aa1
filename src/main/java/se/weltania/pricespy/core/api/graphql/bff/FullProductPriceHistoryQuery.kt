/*
 * Describes a GraphQL query that fetches one product's price history over a time range, plus a
 * list of named important dates, as an Apollo Kotlin Query. An instance carries the query
 * variables, and serializeVariables hands them to a variables adapter for the request. adapter()
 * parses the JSON response into the nested types: Data holds Product, Product holds PriceHistory,
 * and PriceHistory holds HistoryItem and Shop. rootField() binds the selection set to the schema's
 * root Query type.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.FullProductPriceHistoryQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.FullProductPriceHistoryQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.FullProductPriceHistoryQuerySelections
import se.weltania.pricespy.core.api.graphql.bff.type.TimeRange
import java.io.IOException

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "UnusedImport", "ClassName",
    "REDUNDANT_PROJECTION", "DEPRECATION")
/**
 * When timeRange is Optional.Absent, the document itself declares OneYear as the default for
 * $timeRange.
 */
data class FullProductPriceHistoryQuery(
  val productId: Int,
  val timeRange: Optional<TimeRange> = Optional.Absent,
) : Query<FullProductPriceHistoryQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    FullProductPriceHistoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field-by-field Data adapter so that it reads and writes a JSON object.
   */
  override fun adapter(): Adapter<Data> = FullProductPriceHistoryQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  ).selections(FullProductPriceHistoryQuerySelections.__root).build()

  data class Data(
    val product: Product,
    val importantDates: List<ImportantDate>,
  ) : Query.Data

  data class Product(
    val priceHistory: PriceHistory,
  )

  /**
   * The date fields are typed Any, so callers must check or cast them before use.
   */
  data class ImportantDate(
    val name: String,
    val startDate: Any,
    val endDate: Any,
  )

  /**
   * The oldest and newest markers may be null. The shops list may be null, and so may any entry in
   * it.
   */
  data class PriceHistory(
    val historyItems: List<HistoryItem>,
    val oldestHistoryItem: String?,
    val newestHistoryItem: String?,
    val shops: List<Shop?>?,
  )

  data class Shop(
    val id: Int,
    val name: String,
  )

  /**
   * The shopId and shopName fields here can be matched against Shop.id in PriceHistory.shops.
   */
  data class HistoryItem(
    val date: Any,
    val name: String,
    val price: Double,
    val isMembershipPrice: Boolean,
    val isPaidMembership: Boolean,
    val shopId: Int,
    val shopName: String,
    val active: Boolean,
  )

  companion object {
    const val OPERATION_ID: String =
        "f4b38e41aacdead2791d73abb7e428d9b3a812e7b4016549c20a01bc3da4b889"

    /**
     * ${'$'} emits a literal dollar sign, because a bare $ would start a Kotlin string template.
     * The getter rebuilds the string on each access.
     */
    val OPERATION_DOCUMENT: String
      get() = "query FullProductPriceHistory(${'$'}productId: Int!, ${'$'}timeRange: TimeRange! = OneYear ) { product(id: ${'$'}productId) { priceHistory(timeRange: ${'$'}timeRange) { historyItems { date name price isMembershipPrice isPaidMembership shopId shopName active } oldestHistoryItem newestHistoryItem shops { id name } } } importantDates { name startDate endDate } }"

    const val OPERATION_NAME: String = "FullProductPriceHistory"
  }
}
