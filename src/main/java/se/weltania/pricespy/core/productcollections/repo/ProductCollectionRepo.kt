/*
 * Turns the GraphQL product-collection response into the app's collection model and turns a chosen
 * filter item back into a GraphQL filter input. The response is unpacked top-down: the collection
 * gives products, paging, sort options and filter groups, and each filter section becomes one of
 * several aggregation kinds. Tree sections are rebuilt from a flat item list in which children
 * refer to parents by id. Every filter item keeps its section's property and title, so a single
 * selected item can later be sent back as a filter without its section.
 */
package se.weltania.pricespy.core.productcollections.repo

import com.apollographql.apollo3.api.Optional
import se.weltania.pricespy.core.api.graphql.bff.ProductCollectionQuery
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionFilterInput
import se.weltania.pricespy.core.dealspage.model.Deal
import se.weltania.pricespy.core.productcollections.model.AggregationGroup
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.core.productcollections.model.AggregationRange
import se.weltania.pricespy.core.productcollections.model.AggregationRangeGroup
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem
import se.weltania.pricespy.core.productcollections.model.AggregationTree
import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.productcollections.model.Query
import se.weltania.pricespy.core.products.model.Product

/**
 * Loads one page of a product collection for a query. Failures come back inside the Result; a
 * collection the backend doesn't know is a successful null.
 */
interface ProductCollectionRepo {
    suspend fun loadCollectionProducts(id: String, query: Query): Result<ProductCollection?>

    /** The published collections that replace a category: category id to collection id. */
    suspend fun loadPublishedProductCollections(): Result<Map<String, String>>
}

/**
 * Picks the filter type from the item's kind. List items whose value is a Boolean are sent as
 * "boolean", other list items and tree items as "term", and each sends its id as the value.
 * Applied ranges send their Float bounds widened to Double, and a range-group item sends its id as
 * a one-element ids list.
 */
internal fun AggregationSectionItem.toProductCollectionFilterInput(): ProductCollectionFilterInput {
    return when (this) {
        is AggregationList.ListItem<*> -> ProductCollectionFilterInput(
            property = Optional.present(property),
            type = if (value is Boolean) "boolean" else "term",
            value = Optional.present(id)
        )
        is AggregationRange.AppliedRange -> ProductCollectionFilterInput(
            property = Optional.present(property),
            type = "range",
            from = Optional.present(start.toDouble()),
            to = Optional.present(end.toDouble())
        )
        is AggregationRangeGroup.RangeGroupItem -> ProductCollectionFilterInput(
            property = Optional.present(property),
            type = "range-group",
            ids = Optional.present(listOf(id))
        )
        is AggregationTree.TreeItem -> ProductCollectionFilterInput(
            property = Optional.present(property),
            type = "term",
            value = Optional.present(id)
        )
    }
}

/**
 * Product nodes that aren't products (onProduct is null) are dropped, so the list can be shorter
 * than the page the backend returned.
 */
fun ProductCollectionQuery.ProductCollection.asProductCollection(): ProductCollection {
    return ProductCollection(
        id = id,
        name = name,
        products = products.nodes.mapNotNull { it.onProduct?.toProduct() },
        pageInfo = products.pageInfo.toPageInfo(),
        sortOptions = sortOptions.toSortOptions(),
        filterGroups = filters.toAggregationGroups(),
    )
}

/**
 * hasNext holds the offset of the next page, not a flag: offset 20 and limit 20 with more results
 * gives 40. It is null when the backend says there is nothing more or doesn't say, and missing
 * offset or limit count as 0.
 */
private fun ProductCollectionQuery.PageInfo.toPageInfo(): ProductCollection.PageInfo {
    return ProductCollection.PageInfo(
        total = total ?: 0,
        hasNext = if (hasNext == true) (offset ?: 0) + (limit ?: 0) else null
    )
}

/**
 * Plain sort keys map to a null label, and property columns are keyed "property.<id>" with their
 * name. Available ["price"] plus a column {id "42", name "Weight"} gives {"price": null,
 * "property.42": "Weight"}. On a clashing key the property column wins because it is added last.
 */
private fun ProductCollectionQuery.SortOptions.toSortOptions(): ProductCollection.SortOptions {
    return ProductCollection.SortOptions(
        options = available.associateWith { null } + propertyColumns.associate { "property.${it.id}" to it.name },
        current = current
    )
}

/**
 * Each section matches at most one fragment and the checks run in the order written, so the first
 * non-null conversion is used. A section that matches none of the five kinds is left out, and a
 * group can end up with no sections.
 */
private fun ProductCollectionQuery.Filters.toAggregationGroups(): List<AggregationGroup> = sectionGroups.map { group ->
    AggregationGroup(
        group.name,
        group.sections.mapNotNull { section ->
            section.onProductCollectionAggregationRangeSection?.toRangeAggregation()
                ?: section.onProductCollectionAggregationRangeGroupSection?.toRangeGroupAggregation()
                ?: section.onProductCollectionAggregationListSection?.toListAggregationList()
                ?: section.onProductCollectionAggregationListTreeSection?.toTreeAggregation()
                ?: section.onProductCollectionAggregationBooleanSection?.toBooleanAggregationList()
        }
    )
}

/**
 * Missing featured counts as false, and the bounds and histogram values are narrowed to Float.
 */
private fun ProductCollectionQuery.OnProductCollectionAggregationRangeSection.toRangeAggregation(): AggregationRange {
    return AggregationRange(
        id = id,
        title = title,
        property = property,
        featured = featured ?: false,
        type = group,
        count = count,
        start = start.toFloat(),
        end = end.toFloat(),
        unit = unit,
        histogram = histogram?.toHistogram(),
        labels = labels.map { it.title }
    )
}
private fun ProductCollectionQuery.Histogram.toHistogram(): AggregationRange.Histogram {
    return AggregationRange.Histogram(
        smallestBucketCount = smallestBucketCount,
        largestBucketCount = largestBucketCount,
        buckets = buckets.map { bucket ->
            AggregationRange.Histogram.Bucket(
                id = bucket.id.toFloat(),
                count = bucket.count,
                to = bucket.to.toFloat(),
                from = bucket.from.toFloat()
            )
        }
    )
}

/**
 * Bounds are optional per item and stay null when absent.
 */
private fun ProductCollectionQuery.OnProductCollectionAggregationRangeGroupSection.toRangeGroupAggregation(): AggregationRangeGroup {
    return AggregationRangeGroup(
        id = id,
        title = title,
        property = property,
        featured = featured ?: false,
        multiple = multiple ?: false,
        type = group,
        items = groups.map { item ->
            AggregationRangeGroup.RangeGroupItem(
                property = property,
                groupTitle = title,
                default = item.default,
                id = item.id,
                value = item.value,
                productCount = item.productCount,
                from = item.from?.toFloat(),
                to = item.to?.toFloat(),
                enabled = item.enabled
            )
        }
    )
}

/**
 * Popular and regular items are built the same way, and each one carries the section's property
 * and title.
 */
private fun ProductCollectionQuery.OnProductCollectionAggregationListSection.toListAggregationList(): AggregationList<String> {
    return AggregationList(
        id = id,
        title = title,
        property = property,
        featured = featured ?: false,
        multiple = multiple ?: false,
        type = group,
        hasMore = hasMore,
        popular = popular.map { item ->
            AggregationList.ListItem(
                property = property,
                groupTitle = title,
                default = item.default,
                id = item.id,
                value = item.value,
                productCount = item.productCount,
                parentId = item.parentId,
                enabled = item.enabled
            )
        },
        items = items.map { item ->
            AggregationList.ListItem(
                property = property,
                groupTitle = title,
                default = item.default,
                id = item.id,
                value = item.value,
                productCount = item.productCount,
                parentId = item.parentId,
                enabled = item.enabled
            )
        }
    )
}

/**
 * The flat item list is nested into a tree by buildTreeItems.
 */
private fun ProductCollectionQuery.OnProductCollectionAggregationListTreeSection.toTreeAggregation(): AggregationTree {
    return AggregationTree(
        id = id,
        title = title,
        property = property,
        featured = featured ?: false,
        type = group,
        hasMore = hasMore,
        items = buildTreeItems(
            property = property,
            sectionTitle = title,
            items = items
        )
    )
}

/**
 * Boolean sections never allow multiple choices or more items. Each value string becomes true only
 * when it equals "true" ignoring case, and anything else becomes false.
 */
private fun ProductCollectionQuery.OnProductCollectionAggregationBooleanSection.toBooleanAggregationList(): AggregationList<Boolean> {
    return AggregationList(
        id = id,
        title = title,
        property = property,
        featured = featured ?: false,
        multiple = false,
        type = group,
        hasMore = false,
        items = items.map {
            AggregationList.ListItem(
                property = property,
                groupTitle = title,
                default = it.default,
                id = it.id,
                value = it.value.toBoolean(),
                productCount = it.productCount,
                parentId = it.parentId,
                enabled = it.enabled
            )
        }
    )
}

/**
 * Review fields that are missing become 0, and so do a missing deal price and a missing campaign
 * id.
 */
private fun ProductCollectionQuery.OnProduct.toProduct(): ProductCollection.Product {
    return ProductCollection.Product(
        id = id,
        name = name,
        media = media.first,
        priceSummary = priceSummary?.let {
            ProductCollection.Product.PriceSummary(
                regular = it.regular,
                alternative = it.alternative
            )
        },
        userReviewsSummary = userReviewSummary?.let {
            ProductCollection.Product.UserReviewsSummary(
                rating = it.rating ?: 0.0,
                count = it.count ?: 0,
                countTotal = it.countTotal ?: 0
            )
        },
        popularity = popularity?.let { ProductCollection.Product.Popularity(total = it.total, inCategory = it.inCategory) },
        category = category?.let {
            Product.Category(
                id = it.id,
                name = it.name
            )
        },
        brand = brand.let {
            Product.Brand(
                id = it.id,
                name = it.name
            )
        },
        deal = deal?.let {
            Deal(
                id = campaign?.id?.toInt() ?: 0,
                price = it.price.exclShipping ?: 0.0,
                dealPercentage = it.dealPercentage,
                shopId = it.shopId,
                shopName = it.shopName,
                shopOfferId = it.shopOfferId,
                badge = it.price.badgeName,
                featured = it.isFeatured
            )
        },
        listIds = lists
    )
}

// Items with a parent id are attached somewhere below the most recent top-level item.
private fun buildTreeItems(
    property: String,
    sectionTitle: String,
    items: List<ProductCollectionQuery.Item1>
): List<AggregationTree.TreeItem> {
    // Only top-level items are collected here; children are reached through their ancestors' item
    // lists.
    val processedItems = mutableListOf<AggregationTree.TreeItem>()
    // This is the root under which the next child items are searched.
    var currentTopLevelItem: AggregationTree.TreeItem? = null
    for (item in items) {
        val treeItem = AggregationTree.TreeItem(
            property = property,
            groupTitle = sectionTitle,
            default = item.default,
            id = item.id,
            value = item.value,
            productCount = item.productCount,
            parent = null,
            selectable = item.selectable ?: false,
            enabled = item.enabled,
            items = mutableListOf()
        )
        // For input A (top), B (parent A), C (parent B), D (top), the result is A containing B
        // containing C, followed by D.
        if (item.parentId == null) {
            processedItems += treeItem
            currentTopLevelItem = treeItem
        } else {
            // The parent is looked up only under the latest top-level item. A child that comes
            // before any top-level item, or whose parent isn't under that item, is not added
            // anywhere.
            currentTopLevelItem?.addToTreeParent(treeItem, item.parentId)
        }
    }
    // The result is a read-only copy of the collected list.
    return processedItems.toList()
}

/**
 * Walks the subtree depth first and adds the child to every node whose id matches, not only the
 * first. A copy of the child is what gets attached, with its parent set, so later items that name
 * this child as their parent find that copy in the tree.
 */
private fun AggregationTree.TreeItem.addToTreeParent(
    child: AggregationTree.TreeItem,
    parentId: String
) {
    // After a match the search does not go into the matched node's own children.
    if (parentId == id) {
        (items as? MutableList)?.add(child.copy(parent = this))
    } else {
        // When the parent id matches nothing in the subtree, the recursion finishes without adding
        // the child.
        items.forEach {
            it.addToTreeParent(child, parentId)
        }
    }
}
