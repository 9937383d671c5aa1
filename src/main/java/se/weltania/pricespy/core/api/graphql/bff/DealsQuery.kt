/*
 * Describes one GraphQL query for the deals page as an Apollo Kotlin Query, with the query text,
 * the variable writer and the typed result model in one class. A caller builds it with a
 * DealspageQueryInput and a flag, and the Apollo client calls document() or id() for the request
 * text. The client calls serializeVariables() to send both values and adapter() to turn the JSON
 * reply into Data. The nested data classes mirror the selection set in OPERATION_DOCUMENT, so a
 * field added to one needs the matching change in the other and in the response adapter and
 * selections it refers to.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.DealsQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.DealsQuery_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.DealsQuerySelections
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageQueryInput

/**
 * Both constructor values are the query's only variables, and data class equality means two
 * instances with the same input and flag compare equal.
 */
data class DealsQuery(
  val query: DealspageQueryInput,
  val includeListIds: Boolean,
) : Query<DealsQuery.Data> {
  /**
   * Returns a constant, not a value computed from the document at runtime, so editing
   * OPERATION_DOCUMENT leaves this identifier unchanged.
   */
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * obj() wraps the generated response adapter so it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = DealsQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree under a root field named data of the schema's Query type, which
   * the Apollo client uses to read and write results in its normalized cache.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
  ).selections(DealsQuerySelections.__root).build()

  /**
   * Passes the whole query object as the value, and the variables adapter writes query and
   * includeListIds from it; the names must match the $query and $includeListIds declarations in
   * the document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DealsQuery_VariablesAdapter.toJson(
        writer = writer,
        customScalarAdapters = customScalarAdapters,
        value = this)
  }

  /**
   * The result's root holds the single dealspage field requested by the document.
   */
  data class Data(
    val dealspage: Dealspage,
  ) : Query.Data

  /**
   * The document selects each of the five shapes through an inline fragment. By GraphQL rules, a
   * fragment's fields are returned only when __typename names a matching type, which is why all
   * five are nullable.
   */
  data class Section(
    val __typename: String,
    val onProductCollectionAggregationRangeSection: OnProductCollectionAggregationRangeSection?,
    val onProductCollectionAggregationRangeGroupSection: OnProductCollectionAggregationRangeGroupSection?,
    val onProductCollectionAggregationListSection: OnProductCollectionAggregationListSection?,
    val onProductCollectionAggregationListTreeSection: OnProductCollectionAggregationListTreeSection?,
    val onProductCollectionAggregationBooleanSection: OnProductCollectionAggregationBooleanSection?,
  )

  /**
   * Of the nested objects, only filters may be null, so code showing sort options or products can
   * rely on those being present.
   */
  data class Dealspage(
    val id: String,
    val name: String,
    val logo: String,
    val filters: Filters?,
    val sortOptions: SortOptions,
    val products: Products,
  )

  data class Filters(
    val productCount: Int,
    val sectionGroups: List<SectionGroup>,
  )

  data class SectionGroup(
    val name: String,
    val sections: List<Section>,
  )

  data class Products(
    val pageInfo: PageInfo,
    val nodes: List<Node>,
  )

  /**
   * start and end are numeric bounds, and histogram is nullable while labels is a required list,
   * which may still be empty.
   */
  data class OnProductCollectionAggregationRangeSection(
    val id: String,
    val title: String,
    val property: String,
    val featured: Boolean?,
    val count: Int,
    val start: Double,
    val end: Double,
    val unit: String?,
    val group: String?,
    val histogram: Histogram?,
    val labels: List<Label>,
  )

  data class OnProductCollectionAggregationRangeGroupSection(
    val id: String,
    val title: String,
    val property: String,
    val featured: Boolean?,
    val multiple: Boolean?,
    val group: String?,
    val groups: List<Group>,
  )

  data class OnProductCollectionAggregationListSection(
    val id: String,
    val title: String,
    val property: String,
    val featured: Boolean?,
    val multiple: Boolean?,
    val hasMore: Boolean,
    val group: String?,
    val items: List<Item>,
  )

  /**
   * Item1 differs from Item only by the nullable selectable flag, which this tree section selects
   * and the flat list section does not.
   */
  data class OnProductCollectionAggregationListTreeSection(
    val id: String,
    val title: String,
    val property: String,
    val featured: Boolean?,
    val multiple: Boolean?,
    val hasMore: Boolean,
    val group: String?,
    val items: List<Item1>,
  )

  data class OnProductCollectionAggregationBooleanSection(
    val id: String,
    val title: String,
    val property: String,
    val featured: Boolean?,
    val group: String?,
    val items: List<Item2>,
  )

  data class SortOptions(
    val available: List<String>,
    val current: String,
    val propertyColumns: List<PropertyColumn>,
  )

  /**
   * Only the Product fragment is selected, so onProduct stays null for nodes of any other concrete
   * type.
   */
  data class Node(
    val __typename: String,
    val onProduct: OnProduct?,
  )

  /**
   * Every paging field is nullable, so a caller deciding whether to load more must handle a
   * missing hasNext or total.
   */
  data class PageInfo(
    val limit: Int?,
    val offset: Int?,
    val total: Int?,
    val hasNext: Boolean?,
  )

  data class Bucket(
    val id: Double,
    val count: Int,
    val from: Double,
    val to: Double,
  )

  data class PropertyColumn(
    val id: String,
    val name: String,
  )

  data class Histogram(
    val smallestBucketCount: Int,
    val largestBucketCount: Int,
    val buckets: List<Bucket>,
  )

  /**
   * Item2 has the same fields as Item but is a separate class because the fields come from a
   * different fragment's selection.
   */
  data class Item2(
    val id: String,
    val value: String,
    @Deprecated(message = "Use productCount instead")
    val count: Int,
    val parentId: String?,
    val enabled: Boolean,
    val productCount: Int?,
    val default: Boolean?,
  )

  data class Item1(
    val id: String,
    val value: String,
    @Deprecated(message = "Use productCount instead")
    val count: Int,
    val selectable: Boolean?,
    val parentId: String?,
    val enabled: Boolean,
    val productCount: Int?,
    val default: Boolean?,
  )

  data class Item(
    val id: String,
    val value: String,
    @Deprecated(message = "Use productCount instead")
    val count: Int,
    val parentId: String?,
    val enabled: Boolean,
    val productCount: Int?,
    val default: Boolean?,
  )

  /**
   * The replacement for the deprecated count, productCount, is nullable, so code moving off count
   * must handle null.
   */
  data class Group(
    val id: String,
    @Deprecated(message = "Use productCount instead")
    val count: Int,
    val from: Double?,
    val to: Double?,
    val value: String,
    val enabled: Boolean,
    val productCount: Int?,
    val default: Boolean?,
  )

  data class Label(
    val title: String,
  )

  data class OnProduct(
    val id: String,
    val name: String,
    val deal: Deal?,
    val popularity: Popularity?,
    val priceSummary: PriceSummary?,
    val userReviewSummary: UserReviewSummary?,
    val media: Media,
    val campaign: Campaign?,
    val category: Category?,
    val brand: Brand,
    val lists: List<String>?,
  )

  data class Deal(
    val dealPercentage: Int,
    val shopId: Int,
    val shopName: String,
    val shopOfferId: String,
    val isFeatured: Boolean,
    val price: Price,
  )

  data class Popularity(
    val inCategory: Int?,
    val total: Int?,
  )

  data class PriceSummary(
    val regular: Double?,
    val alternative: Double?,
  )

  data class UserReviewSummary(
    val rating: Double?,
    val count: Int?,
    val countTotal: Int?,
  )

  data class Media(
    val first: String?,
  )

  data class Campaign(
    val id: String,
    val name: String,
  )

  data class Category(
    val id: String,
    val name: String,
  )

  data class Brand(
    val id: String,
    val name: String,
  )

  /**
   * The deprecation applies only to start, not end. Both start and end are typed Any? because the
   * document gives no scalar adapter for them here.
   */
  data class Price(
    val exclShipping: Double?,
    val badgeName: String?,
    @Deprecated(message = "Don't use, badgeName will contain the dates")
    val start: Any?,
    val end: Any?,
  )

  companion object {
    // This fixed identifier is what id() returns. The client can send it in place of the full
    // document where the server supports that.
    const val OPERATION_ID: String =
        "4e6e804640d9dc3552140b00e516a2074d246376ca555775732526912ee3f9b4"

    // ${'$'} produces a literal dollar sign inside the Kotlin string, so the server receives
    // $query and $includeListIds as GraphQL variables. media.first is requested with a fixed width
    // argument.
    val OPERATION_DOCUMENT: String =
        "query Deals(${'$'}query: DealspageQueryInput!, ${'$'}includeListIds: Boolean!) { dealspage(query: ${'$'}query) { id name logo filters { productCount sectionGroups { name sections { __typename ... on ProductCollectionAggregationRangeSection { id title property featured count start end unit group histogram { smallestBucketCount largestBucketCount buckets { id count from to } } labels { title } } ... on ProductCollectionAggregationRangeGroupSection { id title property featured multiple group groups { id count from to value enabled productCount default } } ... on ProductCollectionAggregationListSection { id title property featured multiple hasMore group items { id value count parentId enabled productCount default } } ... on ProductCollectionAggregationListTreeSection { id title property featured multiple hasMore group items { id value count selectable parentId enabled productCount default } } ... on ProductCollectionAggregationBooleanSection { id title property featured group items { id value count parentId enabled productCount default } } } } } sortOptions { available current propertyColumns { id name } } products { pageInfo { limit offset total hasNext } nodes { __typename ... on Product { id name deal { dealPercentage shopId shopName shopOfferId isFeatured price { exclShipping badgeName start end } } popularity { inCategory total } priceSummary { regular alternative } userReviewSummary { rating count countTotal } media { first(width: _280) } campaign { id name } category { id name } brand { id name } lists @include(if: ${'$'}includeListIds) } } } } }"

    // Matches the operation name written as "query Deals" at the start of the document.
    const val OPERATION_NAME: String = "Deals"
  }
}
