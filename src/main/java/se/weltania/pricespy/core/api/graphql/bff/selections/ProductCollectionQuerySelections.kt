/*
 * Describes, as Apollo compiled selection trees, the exact shape of a GraphQL query that fetches
 * one product collection by the variables id and query, with its filter sections, sort options and
 * a page of products. Each private list is the selection set of one object field, and a parent
 * attaches its children through selections(...). The tree runs from __root to productCollection,
 * then to filters, sortOptions and products, and down to the leaves. The two polymorphic levels,
 * filter sections and product nodes, select __typename and attach per-type field sets through
 * CompiledFragment entries. Object properties initialize top to bottom, so every list is declared
 * before any list that references it.
 */
package se.weltania.pricespy.core.api.graphql.bff.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import se.weltania.pricespy.core.api.graphql.bff.type.Campaign
import se.weltania.pricespy.core.api.graphql.bff.type.Category
import se.weltania.pricespy.core.api.graphql.bff.type.CategoryProductCollection
import se.weltania.pricespy.core.api.graphql.bff.type.Date
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLBoolean
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLFloat
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLID
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLInt
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLString
import se.weltania.pricespy.core.api.graphql.bff.type.PageInfo
import se.weltania.pricespy.core.api.graphql.bff.type.Popularity
import se.weltania.pricespy.core.api.graphql.bff.type.Price
import se.weltania.pricespy.core.api.graphql.bff.type.ProductBrand
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollection
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionAggregationListItem
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionAggregationListTreeItem
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionAggregationRangeGroupItem
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionAggregationRangeHistogram
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionAggregationRangeHistogramBucket
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionAggregationRangeLabel
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionAggregationSection
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionFilterSlice
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionPropertyColumn
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionSectionGroup
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionSortOptions
import se.weltania.pricespy.core.api.graphql.bff.type.ProductDealInfo
import se.weltania.pricespy.core.api.graphql.bff.type.ProductMedia
import se.weltania.pricespy.core.api.graphql.bff.type.ProductNode
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceSummary
import se.weltania.pricespy.core.api.graphql.bff.type.UserReviewSummary

/**
 * Holds only immutable lists, built once when the object is first accessed. The only public member
 * is __root, and every private list can be reached from it. A field added anywhere therefore takes
 * effect only once it is wired into its parent's selections(...) chain.
 */
public object ProductCollectionQuerySelections {
  /**
   * Leaf selection for each histogram bucket. It is declared first because __rangeHistogram reads
   * it during initialization, and a reference to a property declared later in the object would
   * still be uninitialized (null) at that moment. All four fields are non-null, so a bucket that
   * lacks any of them does not fit the declared shape.
   */
  private val __rangeHistogramBuckets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "from",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "to",
      type = GraphQLFloat.type.notNull()
    )
    .build()
  )

  /**
   * Histogram of a range section. The buckets type reads as
   * [ProductCollectionAggregationRangeHistogramBucket!]!: notNull() applies to the element, then
   * list() wraps it, then notNull() applies to the list. Neither the list nor any entry may be
   * null, though the list may be empty.
   */
  private val __rangeHistogram: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "smallestBucketCount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "largestBucketCount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "buckets",
      type = ProductCollectionAggregationRangeHistogramBucket.type.notNull().list().notNull()
    )
    .selections(__rangeHistogramBuckets)
    .build()
  )

  /**
   * Each label carries only a non-null title.
   */
  private val __rangeLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Fields applied when a section's __typename is ProductCollectionAggregationRangeSection. start
   * and end are non-null floats, while featured, unit, group and the histogram object are
   * nullable, so readers must handle their absence. labels is a non-null list of non-null entries
   * read through __rangeLabels.
   */
  private val __rangeItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "property",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "featured",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "start",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "end",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "unit",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "group",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "histogram",
      type = ProductCollectionAggregationRangeHistogram.type
    )
    .selections(__rangeHistogram)
    .build(),
    CompiledField.Builder(
      name = "labels",
      type = ProductCollectionAggregationRangeLabel.type.notNull().list().notNull()
    )
    .selections(__rangeLabels)
    .build()
  )

  /**
   * Entries of a range-group section. Unlike range buckets, from and to are nullable here, so an
   * entry can come back with from 100 and to null. id, count, value and enabled are non-null,
   * while productCount and default may be null.
   */
  private val __rangeGroupItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "from",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "to",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "enabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "productCount",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "default",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * Fields for ProductCollectionAggregationRangeGroupSection. It shares id, title, property,
   * featured and group with the other section kinds, and adds a nullable multiple flag and the
   * non-null groups list built from __rangeGroupItems.
   */
  private val __rangeGroupSections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "property",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "featured",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "multiple",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "group",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "groups",
      type = ProductCollectionAggregationRangeGroupItem.type.notNull().list().notNull()
    )
    .selections(__rangeGroupItems)
    .build()
  )

  /**
   * Per-entry fields of a list section's items list. id, value, count and enabled are non-null,
   * while parentId is a nullable string and productCount and default are nullable.
   */
  private val __listItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "parentId",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "enabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "productCount",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "enabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "default",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * Selection for the popular list of a list section. It uses the same
   * ProductCollectionAggregationListItem type as items but has its own selection list, so the
   * fields requested for popular entries can be changed without touching items.
   */
  private val __popularItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "parentId",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "productCount",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "enabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "default",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * Fields for ProductCollectionAggregationListSection. hasMore is non-null, unlike featured and
   * multiple. items and popular are both non-null lists of non-null
   * ProductCollectionAggregationListItem, and each is read through its own selection list declared
   * above.
   */
  private val __listSections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "property",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "featured",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "multiple",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "hasMore",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "group",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "items",
      type = ProductCollectionAggregationListItem.type.notNull().list().notNull()
    )
    .selections(__listItems)
    .build(),
    CompiledField.Builder(
      name = "popular",
      type = ProductCollectionAggregationListItem.type.notNull().list().notNull()
    )
    .selections(__popularItems)
    .build()
  )

  /**
   * Items of a tree section. On top of the fields of a plain list item they carry a nullable
   * selectable flag, and parentId is again a nullable string.
   */
  private val __listTreeItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "selectable",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "parentId",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "enabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "productCount",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "default",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * Fields for ProductCollectionAggregationListTreeSection. It has the same header fields as a
   * list section, hasMore included, but its items are ProductCollectionAggregationListTreeItem and
   * it has no popular list.
   */
  private val __listTreeSections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "property",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "featured",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "multiple",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "hasMore",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "group",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "items",
      type = ProductCollectionAggregationListTreeItem.type.notNull().list().notNull()
    )
    .selections(__listTreeItems)
    .build()
  )

  /**
   * Items of a boolean section. The field set matches __popularItems but is kept as a separate
   * list, so each can change on its own.
   */
  private val __booleanItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "parentId",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "enabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "productCount",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "default",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * Fields for ProductCollectionAggregationBooleanSection. It has neither multiple nor hasMore,
   * and its items reuse the list item type through __booleanItems.
   */
  private val __booleanSections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "property",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "featured",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "group",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "items",
      type = ProductCollectionAggregationListItem.type.notNull().list().notNull()
    )
    .selections(__booleanItems)
    .build()
  )

  /**
   * The section list is polymorphic. __typename is always selected, and each CompiledFragment
   * applies its fields only when the returned typename is among its possibleTypes. For example, an
   * object whose __typename is ProductCollectionAggregationListSection gets the __listSections
   * fields and none of the range fields. A new section type needs its own fragment here and a
   * selection list declared above this property. An object whose typename matches no fragment
   * comes back with only __typename.
   */
  private val __sections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ProductCollectionAggregationRangeSection",
      possibleTypes = listOf("ProductCollectionAggregationRangeSection")
    )
    .selections(__rangeItems)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ProductCollectionAggregationRangeGroupSection",
      possibleTypes = listOf("ProductCollectionAggregationRangeGroupSection")
    )
    .selections(__rangeGroupSections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ProductCollectionAggregationListSection",
      possibleTypes = listOf("ProductCollectionAggregationListSection")
    )
    .selections(__listSections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ProductCollectionAggregationListTreeSection",
      possibleTypes = listOf("ProductCollectionAggregationListTreeSection")
    )
    .selections(__listTreeSections)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ProductCollectionAggregationBooleanSection",
      possibleTypes = listOf("ProductCollectionAggregationBooleanSection")
    )
    .selections(__booleanSections)
    .build()
  )

  /**
   * Groups sections under a non-null name. sections is a non-null list of non-null
   * ProductCollectionAggregationSection objects, each resolved through the fragments in
   * __sections.
   */
  private val __sectionGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "sections",
      type = ProductCollectionAggregationSection.type.notNull().list().notNull()
    )
    .selections(__sections)
    .build()
  )

  /**
   * The filter slice pairs a non-null total productCount with the grouped sections.
   */
  private val __filters: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "productCount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "sectionGroups",
      type = ProductCollectionSectionGroup.type.notNull().list().notNull()
    )
    .selections(__sectionGroups)
    .build()
  )

  /**
   * Columns offered alongside the sort options, each with a non-null id and name.
   */
  private val __propertyColumns: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Sort state. available is [String!]!, so the list and every entry are non-null, and current is
   * a single non-null string. propertyColumns is read through __propertyColumns.
   */
  private val __sortOptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "available",
      type = GraphQLString.type.notNull().list().notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "current",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "propertyColumns",
      type = ProductCollectionPropertyColumn.type.notNull().list().notNull()
    )
    .selections(__propertyColumns)
    .build()
  )

  /**
   * Pagination info. Every field here is nullable, so limit, offset, total and hasNext may each be
   * missing. A consumer that computes a next offset as offset + limit, for example 20 + 20 = 40,
   * must first check that both are present.
   */
  private val __PageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "limit",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "offset",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "hasNext",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * Both popularity counts are nullable ints.
   */
  private val __popularity: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "inCategory",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * Both price-summary values are nullable floats.
   */
  private val __priceSummary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "regular",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "alternative",
      type = GraphQLFloat.type
    )
    .build()
  )

  /**
   * Review summary, in which the rating float and both counts may each be null.
   */
  private val __userReviewSummary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "rating",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "countTotal",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * media.first takes a fixed literal width argument rather than a variable, so every request asks
   * for the same value, and changing it means editing this literal. In Apollo's normalized cache,
   * field arguments are part of the stored field key, so entries stored under one value are not
   * read back under another. The returned string itself is nullable.
   */
  private val __media: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "first",
      type = GraphQLString.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = "_280"
      ).build()
    ))
    .build()
  )

  /**
   * A campaign, when present, always carries a non-null id and name.
   */
  private val __campaign: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * The category has the same id and name pair, and the category object itself is nullable on the
   * product.
   */
  private val __category: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Brand id and name are non-null, and the brand object is non-null on the product.
   */
  private val __brand: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Price fields of a deal are all nullable, including start and end, which use the schema's Date
   * scalar.
   */
  private val __price: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "exclShipping",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "badgeName",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "start",
      type = Date.type
    )
    .build(),
    CompiledField.Builder(
      name = "end",
      type = Date.type
    )
    .build()
  )

  /**
   * Deal info. Every scalar here is non-null and price is a non-null object, so any deal in the
   * response has a price object, though that object's own fields may be null. The deal field
   * itself is nullable on the product.
   */
  private val __deal: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "dealPercentage",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "shopId",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "shopName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "shopOfferId",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "isFeatured",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "price",
      type = Price.type.notNull()
    )
    .selections(__price)
    .build()
  )

  private val __Product: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "popularity",
      type = Popularity.type
    )
    .selections(__popularity)
    .build(),
    CompiledField.Builder(
      name = "priceSummary",
      type = ProductPriceSummary.type
    )
    .selections(__priceSummary)
    .build(),
    CompiledField.Builder(
      name = "userReviewSummary",
      type = UserReviewSummary.type
    )
    .selections(__userReviewSummary)
    .build(),
    CompiledField.Builder(
      name = "media",
      type = ProductMedia.type.notNull()
    )
    .selections(__media)
    .build(),
    CompiledField.Builder(
      name = "campaign",
      type = Campaign.type
    )
    .selections(__campaign)
    .build(),
    CompiledField.Builder(
      name = "category",
      type = Category.type
    )
    .selections(__category)
    .build(),
    CompiledField.Builder(
      name = "brand",
      type = ProductBrand.type.notNull()
    )
    .selections(__brand)
    .build(),
    CompiledField.Builder(
      name = "deal",
      type = ProductDealInfo.type
    )
    .selections(__deal)
    .build(),
    CompiledField.Builder(
      name = "lists",
      type = GraphQLID.type.notNull().list().notNull()
    )
    .condition(listOf(
      CompiledCondition("includeListIds", false)
    ))
    .build()
  )

  /**
   * Product nodes are polymorphic. __typename is selected, and only objects whose typename is
   * Product get the __Product fields. Any other ProductNode implementation comes back with just
   * __typename.
   */
  private val __nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Product",
      possibleTypes = listOf("Product")
    )
    .selections(__Product)
    .build()
  )

  /**
   * A page of products, made of a non-null pageInfo and a non-null list of non-null nodes.
   */
  private val __products: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__PageInfo)
    .build(),
    CompiledField.Builder(
      name = "nodes",
      type = ProductNode.type.notNull().list().notNull()
    )
    .selections(__nodes)
    .build()
  )

  /**
   * Top level of the collection: id, name and three non-null objects. filters, sortOptions and
   * products are each built from lists declared above, which is why this property sits near the
   * end.
   */
  private val __productCollection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "filters",
      type = ProductCollectionFilterSlice.type.notNull()
    )
    .selections(__filters)
    .build(),
    CompiledField.Builder(
      name = "sortOptions",
      type = ProductCollectionSortOptions.type.notNull()
    )
    .selections(__sortOptions)
    .build(),
    CompiledField.Builder(
      name = "products",
      type = ProductCollection.type.notNull()
    )
    .selections(__products)
    .build()
  )

  /**
   * Entry point: productCollection(id: $id, query: $query), with both arguments bound through
   * CompiledVariable to operation variables that are resolved when the operation runs with
   * concrete values. The field type is nullable, so the whole result may be null. It is declared
   * last because it reads __productCollection during initialization.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "productCollection",
      type = CategoryProductCollection.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build(),
      CompiledArgument.Builder(
        name = "query",
        value = CompiledVariable("query")
      ).build()
    ))
    .selections(__productCollection)
    .build()
  )
}
