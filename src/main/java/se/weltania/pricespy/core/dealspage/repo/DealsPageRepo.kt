/*
 * Loads a deals page and converts between the deals-page GraphQL types and the shared
 * product-collection model. In the outbound direction, a product-collection Query is turned into a
 * DealspageQueryInput: each active filter item becomes one DealspageFilterInput, and unset scalars
 * become absent Optionals. In the inbound direction, a DealsQuery.Dealspage is copied field by
 * field into a ProductCollectionQuery.ProductCollection, with defaults where the deals response
 * may be null. That copy is then passed to asProductCollection, so deals pages and product
 * collections end in the same ProductCollection model. DealsPageRepo declares the single entry
 * point that uses both directions.
 */
package se.weltania.pricespy.core.dealspage.repo

import com.apollographql.apollo3.api.Optional
import se.weltania.pricespy.core.api.graphql.bff.DealsQuery
import se.weltania.pricespy.core.api.graphql.bff.ProductCollectionQuery
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageAggregationInput
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageFilterInput
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageQueryInput
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageSortField
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageSortInput
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.core.productcollections.model.AggregationRange
import se.weltania.pricespy.core.productcollections.model.AggregationRangeGroup
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem
import se.weltania.pricespy.core.productcollections.model.AggregationTree
import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.productcollections.model.Query
import se.weltania.pricespy.core.productcollections.repo.asProductCollection

/**
 * Abstraction over loading a deals page, so callers get a ProductCollection without handling
 * GraphQL types or the client directly.
 */
public interface DealsPageRepo {
    /**
     * Runs one deals-page request described by query and wraps the outcome in a Result. Failures
     * are returned as Result.failure instead of being thrown, as DefaultDealsPageRepo shows; there
     * coroutine cancellation is the one exception that is still rethrown.
     */
    public suspend fun loadDeal(query: Query): Result<ProductCollection>
}

/**
 * Adapts the deals response to ProductCollectionQuery.ProductCollection and hands the result to
 * asProductCollection, so the deals page does not need its own model mapping. Fields that exist on
 * both types are copied one to one. Fields that are nullable in the deals response but required in
 * the target get fixed defaults, so the target never receives null where it has no room for it. A
 * field the target has and the deals query lacks is filled with an empty value. Any change to
 * either generated query type must be mirrored in this hand-written copy.
 */
internal fun DealsQuery.Dealspage.toProductCollection() : ProductCollection {
    // When filters is null, productCount becomes 0 and sectionGroups becomes an empty list, so the
    // result shows no filters instead of failing. Each section keeps its __typename. Each of the
    // five typed fragments (range, range group, list, list tree, boolean) is copied only when
    // present, and a missing fragment stays null. A range section without a histogram gets one
    // with both bucket counts at 0 and no buckets. List sections always get an empty popular list.
    // Sort options, property columns, labels, groups and items are copied without defaults.
    val gqlResult = ProductCollectionQuery.ProductCollection(
        id = this.id,
        name = this.name,
        sortOptions = ProductCollectionQuery.SortOptions(
            available = this.sortOptions.available,
            current = this.sortOptions.current,
            propertyColumns = sortOptions.propertyColumns.map { column ->
                ProductCollectionQuery.PropertyColumn(
                    id = column.id,
                    name = column.name
                )
            }
        ),
        filters = ProductCollectionQuery.Filters(
            productCount = filters?.productCount ?: 0,
            sectionGroups = filters?.sectionGroups?.map { group ->
                ProductCollectionQuery.SectionGroup(
                    name = group.name,
                    sections = group.sections.map { section ->
                        ProductCollectionQuery.Section(
                            __typename = section.__typename,
                            onProductCollectionAggregationRangeSection = section.onProductCollectionAggregationRangeSection?.let { rangeSection ->
                                ProductCollectionQuery.OnProductCollectionAggregationRangeSection(
                                    id = rangeSection.id,
                                    title = rangeSection.title,
                                    property = rangeSection.property,
                                    featured = rangeSection.featured,
                                    count = rangeSection.count,
                                    start = rangeSection.start,
                                    end = rangeSection.end,
                                    unit = rangeSection.unit,
                                    group = rangeSection.group,
                                    histogram = rangeSection.histogram?.let { histogram ->
                                        ProductCollectionQuery.Histogram(
                                            smallestBucketCount = histogram.smallestBucketCount,
                                            largestBucketCount = histogram.largestBucketCount,
                                            buckets = histogram.buckets.map { bucket ->
                                                ProductCollectionQuery.Bucket(
                                                    id = bucket.id,
                                                    count = bucket.count,
                                                    from = bucket.from,
                                                    to = bucket.to,
                                                )
                                            }
                                        )
                                    } ?: ProductCollectionQuery.Histogram(
                                        smallestBucketCount = 0,
                                        largestBucketCount = 0,
                                        buckets = emptyList()
                                    ),
                                    labels = rangeSection.labels.map { label ->
                                        ProductCollectionQuery.Label(
                                            title = label.title
                                        )
                                    }

                                )
                            },
                            onProductCollectionAggregationRangeGroupSection = section.onProductCollectionAggregationRangeGroupSection?.let { rangeGroupSection ->
                                ProductCollectionQuery.OnProductCollectionAggregationRangeGroupSection(
                                    id = rangeGroupSection.id,
                                    title = rangeGroupSection.title,
                                    property = rangeGroupSection.property,
                                    featured = rangeGroupSection.featured,
                                    multiple = rangeGroupSection.multiple,
                                    group = rangeGroupSection.group,
                                    groups = rangeGroupSection.groups.map { group ->
                                        ProductCollectionQuery.Group(
                                            id = group.id,
                                            count = group.count,
                                            from = group.from,
                                            to = group.to,
                                            value = group.value,
                                            enabled = group.enabled,
                                            productCount = group.productCount,
                                            default = group.default
                                        )
                                    },
                                )
                            },
                            onProductCollectionAggregationListSection = section.onProductCollectionAggregationListSection?.let { listSection ->
                                ProductCollectionQuery.OnProductCollectionAggregationListSection(
                                    id = listSection.id,
                                    title = listSection.title,
                                    property = listSection.property,
                                    featured = listSection.featured,
                                    multiple = listSection.multiple,
                                    hasMore = listSection.hasMore,
                                    group = listSection.group,
                                    items = listSection.items.map { item ->
                                        ProductCollectionQuery.Item(
                                            id = item.id,
                                            value = item.value,
                                            count = item.count,
                                            parentId = item.parentId,
                                            enabled = item.enabled,
                                            productCount = item.productCount,
                                            default = item.default
                                        )
                                    },
                                    popular = emptyList()
                                )
                            },
                            onProductCollectionAggregationListTreeSection = section.onProductCollectionAggregationListTreeSection?.let { listTreeSection ->
                                ProductCollectionQuery.OnProductCollectionAggregationListTreeSection(
                                    id = listTreeSection.id,
                                    title = listTreeSection.title,
                                    property = listTreeSection.property,
                                    featured = listTreeSection.featured,
                                    multiple = listTreeSection.multiple,
                                    hasMore = listTreeSection.hasMore,
                                    group = listTreeSection.group,
                                    items = listTreeSection.items.map { item ->
                                        ProductCollectionQuery.Item1(
                                            id = item.id,
                                            value = item.value,
                                            count = item.count,
                                            selectable = item.selectable,
                                            parentId = item.parentId,
                                            enabled = item.enabled,
                                            productCount = item.productCount,
                                            default = item.default
                                        )
                                    }
                                )
                            },
                            onProductCollectionAggregationBooleanSection = section.onProductCollectionAggregationBooleanSection?.let { booleanSection ->
                                ProductCollectionQuery.OnProductCollectionAggregationBooleanSection(
                                    id = booleanSection.id,
                                    title = booleanSection.title,
                                    property = booleanSection.property,
                                    featured = booleanSection.featured,
                                    group = booleanSection.group,
                                    items = booleanSection.items.map { item ->
                                        ProductCollectionQuery.Item2(
                                            id = item.id,
                                            value = item.value,
                                            count = item.count,
                                            parentId = item.parentId,
                                            enabled = item.enabled,
                                            productCount = item.productCount,
                                            default = item.default
                                        )
                                    }
                                )
                            }
                        )
                    }
                )
            } ?: emptyList()
        ),
        products = ProductCollectionQuery.Products(
            pageInfo = ProductCollectionQuery.PageInfo(
                limit = this.products.pageInfo.limit,
                offset = this.products.pageInfo.offset,
                total = this.products.pageInfo.total,
                hasNext = this.products.pageInfo.hasNext
            ),
            nodes = products.nodes.map { node ->
                ProductCollectionQuery.Node(
                    __typename = node.__typename,
                    onProduct = ProductCollectionQuery.OnProduct(
                        id = node.onProduct?.id ?: "",
                        name = node.onProduct?.name ?: "",
                        popularity = ProductCollectionQuery.Popularity(
                            inCategory = node.onProduct?.popularity?.inCategory,
                                total = node.onProduct?.popularity?.total,
                            ),
                        priceSummary = ProductCollectionQuery.PriceSummary(
                            regular = node.onProduct?.priceSummary?.regular,
                            alternative = node.onProduct?.priceSummary?.alternative,
                            ),
                        userReviewSummary = ProductCollectionQuery.UserReviewSummary(
                            rating = node.onProduct?.userReviewSummary?.rating,
                            count = node.onProduct?.userReviewSummary?.count,
                            countTotal = node.onProduct?.userReviewSummary?.countTotal,
                            ),
                        media = ProductCollectionQuery.Media(
                            first = node.onProduct?.media?.first,
                            ),
                        category = ProductCollectionQuery.Category(
                            id = node.onProduct?.category?.id ?: "",
                            name = node.onProduct?.category?.name ?: ""
                            ),
                        campaign = node.onProduct?.campaign?.let { campaign ->
                            ProductCollectionQuery.Campaign(
                            id = campaign.id,
                            name = campaign.name,
                            )
                        },
                        brand = ProductCollectionQuery.Brand(
                            id = node.onProduct?.brand?.id ?: "",
                            name = node.onProduct?.brand?.name ?: "",
                            ),
                        deal = node.onProduct?.deal?.let { deal ->
                            ProductCollectionQuery.Deal(
                            dealPercentage = deal.dealPercentage,
                            shopId = deal.shopId,
                            shopName = deal.shopName,
                            shopOfferId = deal.shopOfferId,
                            isFeatured = deal.isFeatured,
                            price = ProductCollectionQuery.Price(
                                exclShipping = deal.price.exclShipping,
                                badgeName = deal.price.badgeName,
                                start = deal.price.start,
                                end = deal.price.end,
                                )
                            )
                        },
                        lists = node.onProduct?.lists ?: listOf()
                    )
                )
            }
        )
    )
    // For product nodes, an OnProduct is always built, even when node.onProduct is null. In that
    // case id, name, category and brand become empty strings, lists becomes an empty list, and
    // popularity, price summary, review summary and media are wrapper objects whose inner values
    // are all null. For example, a node with no onProduct yields id "", name "", brand id "" and
    // campaign null. Campaign and deal are only built when present, and otherwise stay null. Page
    // info is copied as is.
    return  gqlResult.asProductCollection()
}

/**
 * Builds the server filter for a single selected aggregation item; Query.toQueryInput calls this
 * once per active filter. The when is an expression with no else branch, so it must cover every
 * subtype of the sealed AggregationSectionItem. A new subtype stops this from compiling until a
 * branch for it is added.
 */
internal fun AggregationSectionItem.toFilterInput() : DealspageFilterInput {
    val section = this
    // Maps each subtype to its type string. A list item whose value is a Boolean becomes
    // "boolean", and any other value becomes "term"; both send the single id. An applied range
    // becomes "range", with start and end converted to Double and sent as from and to. A
    // range-group item becomes "range-group" and sends its id wrapped in a one-element ids list. A
    // tree item is always "term" with its id. For example, an AppliedRange with start 100 and end
    // 500 gives from 100.0 and to 500.0.
    return when (section) {
        is AggregationList.ListItem<*> -> DealspageFilterInput(
            property = section.property,
            type = if (section.value is Boolean) "boolean" else "term",
            id = Optional.present(section.id)
        )
        is AggregationRange.AppliedRange -> DealspageFilterInput(
            property = section.property,
            type = "range",
            from = Optional.present(section.start.toDouble()),
            to = Optional.present(section.end.toDouble())
        )
        is AggregationRangeGroup.RangeGroupItem -> DealspageFilterInput(
            property = section.property,
            type = "range-group",
            ids = Optional.present(listOf(section.id))
        )
        is AggregationTree.TreeItem -> DealspageFilterInput(
            property = section.property,
            type = "term",
            id = Optional.present(section.id)
        )
    }

}

/**
 * Converts the client-side query state into the request input for DealsQuery, which
 * DefaultDealsPageRepo.loadDeal builds before each request. Filters and aggregations are mapped
 * element by element without merging, so two selected items on the same property produce two
 * separate filter entries.
 */
internal fun Query.toQueryInput() : DealspageQueryInput {
    // presentIfNotNull makes a field absent only for null. The mapped filters and aggregations
    // lists are never null, so they are always sent, as an empty list when nothing is active. A
    // null sort key, offset, limit or search query is left out of the request. For example, offset
    // null with limit 20 sends only limit.
    return DealspageQueryInput(
        filters = Optional.presentIfNotNull(activeFilters.map { it.toFilterInput() }),
        sort = Optional.presentIfNotNull(productsSortKey?.let {
            // The sort key string is converted with safeValueOf, which maps a key that matches no
            // enum value to the generated unknown value instead of throwing. order is built from a
            // literal null, so it is always absent and only the sort field is sent.
            DealspageSortInput(
                field = DealspageSortField.safeValueOf(it),
                order = Optional.presentIfNotNull(null)
            )
        }),
        offset = Optional.presentIfNotNull(productsOffset),
        limit = Optional.presentIfNotNull(limit),
        aggregations = Optional.presentIfNotNull(activeAggregations.map { DealspageAggregationInput(id = it.id, size = it.size) }),
        query = Optional.presentIfNotNull(propertySearchQuery)
    )

}
