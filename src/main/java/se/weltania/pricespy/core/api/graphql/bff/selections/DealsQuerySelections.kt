/*
 * Describes, as Apollo compiled selections, the full shape of the response to a deals-page query:
 * the root dealspage field, called with the operation's query variable, and everything nested
 * beneath it down to scalar leaves. Each property is one selection set, and a parent attaches a
 * child through selections(...), so the lists form a tree rooted at __root. For example, a deal
 * price is reached as __root → __dealspage → __productCollection → __node → __product → __deal →
 * __price. At the two polymorphic spots, aggregation sections and product nodes, the code selects
 * __typename beside one fragment per concrete type. The object holds no mutable state, and its one
 * ordering rule is that every child list is declared above the parents that nest it.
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
import se.weltania.pricespy.core.api.graphql.bff.type.Date
import se.weltania.pricespy.core.api.graphql.bff.type.DealspagePropertyColumn
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageSearchResult
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageSortOptions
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
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionSectionGroup
import se.weltania.pricespy.core.api.graphql.bff.type.ProductDealInfo
import se.weltania.pricespy.core.api.graphql.bff.type.ProductMedia
import se.weltania.pricespy.core.api.graphql.bff.type.ProductNode
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceSummary
import se.weltania.pricespy.core.api.graphql.bff.type.UserReviewSummary

/**
 * Object properties initialize top to bottom on first access, which is why leaf selection sets
 * come first and __root comes last. If a parent were placed above a child it references, it would
 * read that child before it is set and pass null into selections(...). Each property is a
 * read-only List built once and shared by every caller of the object.
 */
object DealsQuerySelections {
    /**
     * Leaf selection for one histogram bucket. All four fields are non-null, so a bucket lacking
     * count, from or to does not fit this shape. Here id is typed as Float, not ID, so it carries
     * a number like the from and to bounds.
     */
    val __bucket: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLFloat.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "count",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "from",
                type = GraphQLFloat.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "to",
                type = GraphQLFloat.type.notNull()
            ).build(),
        )

    /**
     * A range histogram: the smallest and largest bucket counts plus the buckets themselves. Read
     * the buckets type from the inside out: notNull() on the element, then list(), then notNull()
     * on the list, giving [Bucket!]!. An empty list is allowed, but neither the list nor any entry
     * may be null.
     */
    val __histogram: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "smallestBucketCount",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "largestBucketCount",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "buckets",
                type =
                    ProductCollectionAggregationRangeHistogramBucket.type.notNull().list().notNull()
            ).selections(__bucket).build(),
        )

    /**
     * A label carries only a required title and is nested under the labels field of
     * __rangeSection.
     */
    val __label: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "title",
                type = GraphQLString.type.notNull()
            ).build(),
        )

    /**
     * Fields fetched when __section finds a ProductCollectionAggregationRangeSection. Unlike the
     * list-style sections it selects no multiple or hasMore. Instead it has required start and end
     * bounds, an optional unit and an optional histogram. Since histogram is nullable and labels
     * is a non-null list, a range section may lack a histogram but always has a labels list, which
     * may be empty.
     */
    val __rangeSection: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "title",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "property",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "featured",
                type = GraphQLBoolean.type
            ).build(),
            CompiledField.Builder(
                name = "count",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "start",
                type = GraphQLFloat.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "end",
                type = GraphQLFloat.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "unit",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "group",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "histogram",
                type = ProductCollectionAggregationRangeHistogram.type
            ).selections(__histogram).build(),
            CompiledField.Builder(
                name = "labels",
                type =
                    ProductCollectionAggregationRangeLabel.type.notNull().list().notNull()
            ).selections(__label).build(),
        )

    /**
     * One item of a range-group section. Here from and to are both nullable, unlike the required
     * start and end of __rangeSection, so either bound of an item may be absent. The value and
     * enabled fields are required, while productCount and default may be missing.
     */
    val __rangeGroupItem: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "count",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "from",
                type = GraphQLFloat.type
            ).build(),
            CompiledField.Builder(
                name = "to",
                type = GraphQLFloat.type
            ).build(),
            CompiledField.Builder(
                name = "value",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "enabled",
                type = GraphQLBoolean.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "productCount",
                type = GraphQLInt.type
            ).build(),
            CompiledField.Builder(
                name = "default",
                type = GraphQLBoolean.type
            ).build(),
        )

    /**
     * Fields for the ProductCollectionAggregationRangeGroupSection fragment: the shared header
     * fields id, title, property, featured and group, plus multiple. Its entries sit under the
     * name groups instead of items, and each entry is shaped by __rangeGroupItem.
     */
    val __rangeGroupSection: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "title",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "property",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "featured",
                type = GraphQLBoolean.type
            ).build(),
            CompiledField.Builder(
                name = "multiple",
                type = GraphQLBoolean.type
            ).build(),
            CompiledField.Builder(
                name = "group",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "groups",
                type = ProductCollectionAggregationRangeGroupItem.type.notNull().list().notNull()
            ).selections(__rangeGroupItem).build(),
        )

    /**
     * Item of a flat list section, with a required value and count and an optional String
     * parentId. __booleanItem declares the same seven fields in the same order. Since the two are
     * separate lists, a change to one does not reach the other.
     */
    val __listItem: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "value",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "count",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "parentId",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "enabled",
                type = GraphQLBoolean.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "productCount",
                type = GraphQLInt.type
            ).build(),
            CompiledField.Builder(
                name = "default",
                type = GraphQLBoolean.type
            ).build(),
        )

    /**
     * Fields for the ProductCollectionAggregationListSection fragment. hasMore is a required
     * Boolean here and in __treeSection, but it is not selected for range, range-group or boolean
     * sections.
     */
    val __listSection: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "title",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "property",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "featured",
                type = GraphQLBoolean.type
            ).build(),
            CompiledField.Builder(
                name = "multiple",
                type = GraphQLBoolean.type
            ).build(),
            CompiledField.Builder(
                name = "hasMore",
                type = GraphQLBoolean.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "group",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "items",
                type =
                    ProductCollectionAggregationListItem.type.notNull().list().notNull()
            ).selections(__listItem).build(),
        )

    /**
     * Tree-section item: the same fields as __listItem plus a nullable selectable flag placed
     * after count. Its parentId is a String, not an ID, as in the list and boolean items.
     */
    val __treeItem: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "value",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "count",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "selectable",
                type = GraphQLBoolean.type
            ).build(),
            CompiledField.Builder(
                name = "parentId",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "enabled",
                type = GraphQLBoolean.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "productCount",
                type = GraphQLInt.type
            ).build(),
            CompiledField.Builder(
                name = "default",
                type = GraphQLBoolean.type
            ).build(),
        )

    /**
     * Matches __listSection field for field, hasMore included. The only difference is the element
     * type of items, ProductCollectionAggregationListTreeItem, whose fields come from __treeItem.
     */
    val __treeSection: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "title",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "property",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "featured",
                type = GraphQLBoolean.type
            ).build(),
            CompiledField.Builder(
                name = "multiple",
                type = GraphQLBoolean.type
            ).build(),
            CompiledField.Builder(
                name = "hasMore",
                type = GraphQLBoolean.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "group",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "items",
                type =
                    ProductCollectionAggregationListTreeItem.type.notNull().list().notNull()
            ).selections(__treeItem).build(),
        )

    /**
     * Item shape used by boolean sections. It matches __listItem field for field, but as a
     * separate list an edit to either leaves the other unchanged.
     */
    val __booleanItem: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "value",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "count",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "parentId",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "enabled",
                type = GraphQLBoolean.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "productCount",
                type = GraphQLInt.type
            ).build(),
            CompiledField.Builder(
                name = "default",
                type = GraphQLBoolean.type
            ).build(),
        )

    /**
     * Fields for the ProductCollectionAggregationBooleanSection fragment. Its items use the same
     * GraphQL type as list-section items, ProductCollectionAggregationListItem, but are selected
     * through __booleanItem. Neither multiple nor hasMore is requested here.
     */
    val __booleanSection: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "title",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "property",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "featured",
                type = GraphQLBoolean.type
            ).build(),
            CompiledField.Builder(
                name = "group",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "items",
                type =
                    ProductCollectionAggregationListItem.type.notNull().list().notNull()
            ).selections(__booleanItem).build(),
        )

    /**
     * Polymorphic selection for one aggregation section. __typename is always requested, and each
     * of the five fragments applies only when that name equals its single possible type, so a
     * section matches at most one of them. For example, a section whose __typename is
     * ProductCollectionAggregationListTreeSection gets the fields of __treeSection. A section of
     * any type outside the five gets only __typename.
     */
    val __section: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "__typename",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                typeCondition = "ProductCollectionAggregationRangeSection",
                possibleTypes = listOf("ProductCollectionAggregationRangeSection")
            ).selections(__rangeSection).build(),
            CompiledFragment.Builder(
                typeCondition = "ProductCollectionAggregationRangeGroupSection",
                possibleTypes = listOf("ProductCollectionAggregationRangeGroupSection")
            ).selections(__rangeGroupSection).build(),
            CompiledFragment.Builder(
                typeCondition = "ProductCollectionAggregationListSection",
                possibleTypes = listOf("ProductCollectionAggregationListSection")
            ).selections(__listSection).build(),
            CompiledFragment.Builder(
                typeCondition = "ProductCollectionAggregationListTreeSection",
                possibleTypes = listOf("ProductCollectionAggregationListTreeSection")
            ).selections(__treeSection).build(),
            CompiledFragment.Builder(
                typeCondition = "ProductCollectionAggregationBooleanSection",
                possibleTypes = listOf("ProductCollectionAggregationBooleanSection")
            ).selections(__booleanSection).build(),
        )

    /**
     * A named group of sections. Its sections field is [ProductCollectionAggregationSection!]!,
     * and each entry is resolved through the fragments in __section.
     */
    val __sectionGroup: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "name",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "sections",
                type =
                    ProductCollectionAggregationSection.type.notNull().list().notNull()
            ).selections(__section).build(),
        )

    /**
     * Top of the filter tree, reached from the filters field of __dealspage. That field is
     * nullable, so a response may have no filter slice at all, but when one is present both
     * productCount and sectionGroups are required.
     */
    val __filterSlice: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "productCount",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "sectionGroups",
                type = ProductCollectionSectionGroup.type.notNull().list().notNull()
            ).selections(__sectionGroup).build(),
        )

    /**
     * Id and name of one property column, nested under propertyColumns in __sortOptions.
     */
    val __propertyColumn: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "name",
                type = GraphQLString.type.notNull()
            ).build(),
        )

    /**
     * Sort options. available is a required list of non-null Strings ([String!]!) and needs no
     * sub-selection because its elements are scalars. current is a single required String, and
     * propertyColumns is shaped by __propertyColumn.
     */
    val __sortOptions: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "available",
                type = GraphQLString.type.notNull().list().notNull()
            ).build(),
            CompiledField.Builder(
                name = "current",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "propertyColumns",
                type = DealspagePropertyColumn.type.notNull().list().notNull()
            ).selections(__propertyColumn).build(),
        )

    /**
     * Paging data for the product list. Every field here is nullable, so limit, offset, total and
     * hasNext may each be missing. The pageInfo object itself is still required by
     * __productCollection.
     */
    val __pageInfo: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "limit",
                type = GraphQLInt.type
            ).build(),
            CompiledField.Builder(
                name = "offset",
                type = GraphQLInt.type
            ).build(),
            CompiledField.Builder(
                name = "total",
                type = GraphQLInt.type
            ).build(),
            CompiledField.Builder(
                name = "hasNext",
                type = GraphQLBoolean.type
            ).build(),
        )

    /**
     * Price of a deal. exclShipping and badgeName are optional, and start and end use the custom
     * Date scalar, also nullable. How Date values become Kotlin objects is set by the scalar
     * adapters registered with the Apollo client, not by this selection.
     */
    val __price: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "exclShipping",
                type = GraphQLFloat.type
            ).build(),
            CompiledField.Builder(
                name = "badgeName",
                type = GraphQLString.type
            ).build(),
            CompiledField.Builder(
                name = "start",
                type = Date.type
            ).build(),
            CompiledField.Builder(
                name = "end",
                type = Date.type
            ).build(),
        )

    /**
     * Deal details for a product. Every field is required, including price, which selects __price.
     * The deal field in __product is nullable, so a product may have no deal, but any deal present
     * must carry all six fields.
     */
    val __deal: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "dealPercentage",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "shopId",
                type = GraphQLInt.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "shopName",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "shopOfferId",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "isFeatured",
                type = GraphQLBoolean.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "price",
                type = Price.type.notNull()
            ).selections(__price).build(),
        )

    /**
     * Two optional popularity counts, inCategory and total. The popularity object is itself
     * nullable in __product.
     */
    val __popularity: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "inCategory",
                type = GraphQLInt.type
            ).build(),
            CompiledField.Builder(
                name = "total",
                type = GraphQLInt.type
            ).build(),
        )

    /**
     * Optional regular and alternative Float prices. Both fields and the priceSummary object that
     * holds them may be null.
     */
    val __priceSummary: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "regular",
                type = GraphQLFloat.type
            ).build(),
            CompiledField.Builder(
                name = "alternative",
                type = GraphQLFloat.type
            ).build(),
        )

    /**
     * Review summary with an optional Float rating and two optional Int counts, count and
     * countTotal.
     */
    val __userReviewSummary: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "rating",
                type = GraphQLFloat.type
            ).build(),
            CompiledField.Builder(
                name = "count",
                type = GraphQLInt.type
            ).build(),
            CompiledField.Builder(
                name = "countTotal",
                type = GraphQLInt.type
            ).build(),
        )

    /**
     * Media selects only its first field and passes width as a fixed literal, not a variable, so
     * every run of the query asks for the same width. Apollo's normalized cache keys a field by
     * its name plus its arguments, so this value is stored apart from first requested with any
     * other width.
     */
    val __media: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "first",
                type = GraphQLString.type
            ).arguments(
                listOf(
                    CompiledArgument.Builder(
                        name = "width",
                        value = "_280"
                    ).build()
                )
            ).build(),
        )

    /**
     * Id and name of a product's campaign. The campaign field is nullable in __product, but when
     * it is present both values are required.
     */
    val __campaign: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "name",
                type = GraphQLString.type.notNull()
            ).build(),
        )

    /**
     * Same id/name shape as __campaign and __brand, kept as its own list. The category field is
     * nullable in __product.
     */
    val __category: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "name",
                type = GraphQLString.type.notNull()
            ).build(),
        )

    /**
     * Brand id and name. Unlike campaign and category, brand is declared non-null in __product, so
     * every product must carry one.
     */
    val __brand: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "name",
                type = GraphQLString.type.notNull()
            ).build(),
        )

    val __product: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "name",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "deal",
                type = ProductDealInfo.type
            ).selections(__deal).build(),
            CompiledField.Builder(
                name = "popularity",
                type = Popularity.type
            ).selections(__popularity).build(),
            CompiledField.Builder(
                name = "priceSummary",
                type = ProductPriceSummary.type
            ).selections(__priceSummary).build(),
            CompiledField.Builder(
                name = "userReviewSummary",
                type = UserReviewSummary.type
            ).selections(__userReviewSummary).build(),
            CompiledField.Builder(
                name = "media",
                type = ProductMedia.type.notNull()
            ).selections(__media).build(),
            CompiledField.Builder(
                name = "campaign",
                type = Campaign.type
            ).selections(__campaign).build(),
            CompiledField.Builder(
                name = "category",
                type = Category.type
            ).selections(__category).build(),
            CompiledField.Builder(
                name = "brand",
                type = ProductBrand.type.notNull()
            ).selections(__brand).build(),
            CompiledField.Builder(
                name = "lists",
                type = GraphQLID.type.notNull().list().notNull()
            ).condition(
                listOf(
                    CompiledCondition(
                        "includeListIds",
                        false
                    )
                )
            ).build(),
        )

    /**
     * Product nodes are polymorphic. __typename is always read, and the Product fragment adds
     * __product only when the node's type is Product, so a node of any other type yields an object
     * with __typename alone.
     */
    val __node: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "__typename",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                typeCondition = "Product",
                possibleTypes = listOf("Product")
            ).selections(__product).build(),
        )

    /**
     * Product list of the deals page: a required pageInfo plus nodes as [ProductNode!]!, with each
     * node resolved through __node.
     */
    val __productCollection: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "pageInfo",
                type = PageInfo.type.notNull()
            ).selections(__pageInfo).build(),
            CompiledField.Builder(
                name = "nodes",
                type =
                    ProductNode.type.notNull().list().notNull()
            ).selections(__node).build(),
        )

    /**
     * Fields of the dealspage result: required id, name and logo strings, an optional filters
     * object shaped by __filterSlice, and required sortOptions and products. The filter, sort and
     * product subtrees are otherwise independent and meet only here.
     */
    val __dealspage: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "id",
                type = GraphQLID.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "name",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "logo",
                type = GraphQLString.type.notNull()
            ).build(),
            CompiledField.Builder(
                name = "filters",
                type = ProductCollectionFilterSlice.type
            ).selections(__filterSlice).build(),
            CompiledField.Builder(
                name = "sortOptions",
                type = DealspageSortOptions.type.notNull()
            ).selections(__sortOptions).build(),
            CompiledField.Builder(
                name = "products",
                type = ProductCollection.type.notNull()
            ).selections(__productCollection).build(),
        )

    /**
     * Entry point of the tree, and the only place an operation variable supplies an argument. The
     * query argument of dealspage is a CompiledVariable, so its value comes from the operation's
     * query variable at execution time and is not fixed here. The root field is non-null, so a
     * response without dealspage does not match this shape.
     */
    val __root: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                name = "dealspage",
                type = DealspageSearchResult.type.notNull()
            ).arguments(
                listOf(
                    CompiledArgument.Builder(
                        name = "query",
                        value = CompiledVariable("query")
                    ).build()
                )
            ).selections(__dealspage).build(),
        )
}
