// Stand-in for the app's backend: filters of product collections and search results (aggregation sections, facets) and the price optimiser, computed from BackendData.
package standin.backend

object Aggregations {

    /** The product's value of a filter property: brand id, price, stock, category or a product property. */
    fun valueOf(data: BackendData, p: Product, property: String): Any? = when (property.removePrefix("property.")) {
        "brand", "brands", "brand_id" -> p.brandId.toString()
        "price", "lowest_price" -> p.lowestPrice
        "in_stock", "stock" -> p.inStock.toString()
        "category", "categories", "category_id" -> p.categoryId.toString()
        "user_rating" -> data.rating(data.productReviews(p.id))
        "deal" -> (data.dealPercent(p) != null).toString()
        else -> p.property(property.removePrefix("property."))?.value?.let { if (it == "Yes" || it == "No") (it == "Yes").toString() else it }
    }

    /** Does the product pass one filter input ({property, type, value/id, ids/values, from/to or min/max})? */
    fun matches(data: BackendData, p: Product, f: Map<String, Any?>): Boolean {
        val property = f["property"]?.toString() ?: return true
        val have = valueOf(data, p, property) ?: return false
        val from = (f["from"] ?: f["min"]).toString().toDoubleOrNull()
        val to = (f["to"] ?: f["max"]).toString().toDoubleOrNull()
        val wanted = listOfNotNull(f["value"], f["id"]) + ((f["ids"] ?: f["values"] ?: f["key"]) as? List<*>).orEmpty()
        return when {
            from != null || to != null -> have.toString().toDoubleOrNull()?.let { n -> (from == null || n >= from) && (to == null || n <= to) } ?: false
            f["type"] == "range-group" -> wanted.any { range -> range.toString().split('-').let { r -> have.toString().toDoubleOrNull()?.let { n -> n >= (r[0].toDoubleOrNull() ?: 0.0) && n <= (r.getOrNull(1)?.toDoubleOrNull() ?: Double.MAX_VALUE) } ?: false } }
            wanted.isEmpty() -> true
            property == "category" -> wanted.any { w -> w.toString().toIntOrNull()?.let { p.categoryId in data.subtree(it) } ?: false }
            else -> wanted.any { it.toString().equals(have.toString(), true) }
        }
    }

    /** Does the product pass all [filters]? Inputs of one property are either-or, different properties all apply. */
    fun passes(data: BackendData, p: Product, filters: List<Map<String, Any?>>): Boolean =
        filters.groupBy { it["property"] }.values.all { same -> same.any { matches(data, p, it) } }

    private fun numeric(values: List<String>) = values.isNotEmpty() && values.all { it.toDoubleOrNull() != null }

    /**
     * The filter sections of a collection: a section counts the products of [searched] that pass the other properties'
     * filters, so the values beside a chosen one keep their counts; ranges span [all], applied values stay enabled.
     * A list section gives its first 3 values, or as many as [sizes] names for it, and hasMore when there are more;
     * [sizes] null gives every value (the deals page collapses its sections itself).
     */
    fun filters(data: BackendData, all: List<Product>, searched: List<Product>, applied: List<Map<String, Any?>>, sizes: Map<String, Int>?): Map<String, Any?> {
        fun counted(id: String) = searched.filter { passes(data, it, applied.filter { f -> f["property"] != id }) }
        fun appliedValues(property: String) = applied.filter { it["property"] == property }
            .flatMap { listOfNotNull(it["value"], it["id"]) + ((it["ids"] ?: it["values"]) as? List<*>).orEmpty() }.map { it.toString() }
        fun listSection(type: String, id: String, title: String, values: List<Pair<String, String>>, featured: Boolean): Map<String, Any?> {
            val chosen = appliedValues(id)
            val matching = counted(id)
            val items = values.distinct().map { (key, label) ->
                val count = matching.count { valueOf(data, it, id)?.toString() == key }
                obj("ProductCollectionAggregationListItem", "id" to key, "value" to label, "count" to count, "productCount" to count, "parentId" to null,
                    "enabled" to (count > 0 || key in chosen), "default" to false, "selectable" to true)
            }
            val size = if (sizes == null) items.size else sizes[id] ?: 3
            return obj(type, "id" to id, "title" to title, "property" to id, "featured" to featured, "multiple" to true, "hasMore" to (items.size > size),
                "group" to if (type.endsWith("BooleanSection")) "boolean" else "list", "items" to items.take(size), "popular" to items.sortedByDescending { it["count"] as Int }.take(3))
        }
        fun treeSection(id: String, title: String): Map<String, Any?> {
            val chosen = appliedValues(id)
            val matching = counted(id)
            val used = all.map { it.categoryId }.toSet()
            fun below(parent: Int?): List<Category> = data.children(parent).filter { c -> data.subtree(c.id).any { it in used } }.flatMap { listOf(it) + below(it.id) }
            val items = below(null).map { c ->
                val count = matching.count { it.categoryId in data.subtree(c.id) }
                obj("ProductCollectionAggregationListTreeItem", "id" to c.id.toString(), "value" to c.name, "count" to count, "productCount" to count,
                    "parentId" to c.parentId?.toString(), "enabled" to (count > 0 || c.id.toString() in chosen), "default" to false, "selectable" to true)
            }
            return obj("ProductCollectionAggregationListTreeSection", "id" to id, "title" to title, "property" to id, "featured" to false, "multiple" to true,
                "hasMore" to false, "group" to "tree", "items" to items)
        }
        fun rangeSection(id: String, title: String, unit: String?, values: List<Double>, featured: Boolean): Map<String, Any?> {
            val min = values.minOrNull() ?: 0.0
            val max = values.maxOrNull() ?: 0.0
            val step = if (max > min) (max - min) / 4 else 1.0
            val matching = counted(id)
            val buckets = (0 until 4).map { i ->
                val from = min + i * step
                val to = if (i == 3) max else from + step
                val count = matching.count { p -> valueOf(data, p, id)?.toString()?.toDoubleOrNull()?.let { it >= from && (it < to || i == 3 && it <= to) } ?: false }
                obj("ProductCollectionAggregationHistogramBucket", "id" to i, "count" to count, "from" to from, "to" to to)
            }
            return obj("ProductCollectionAggregationRangeSection", "id" to id, "title" to title, "property" to id, "featured" to featured,
                "count" to matching.size, "start" to min, "end" to max, "unit" to unit, "group" to "range",
                "histogram" to obj("ProductCollectionAggregationHistogram", "smallestBucketCount" to buckets.minOf { it["count"] as Int },
                    "largestBucketCount" to buckets.maxOf { it["count"] as Int }, "buckets" to buckets),
                "labels" to emptyList<Any>())
        }

        val general = mutableListOf<Map<String, Any?>>()
        general += listSection("ProductCollectionAggregationListSection", "brand", "Brand",
            all.map { it.brandId.toString() to (data.brand(it.brandId)?.name ?: "") }, featured = true)
        general += rangeSection("price", "Price", data.catalogue.currency, all.mapNotNull { it.lowestPrice }, featured = true)
        general += listSection("ProductCollectionAggregationBooleanSection", "in_stock", "In stock", listOf("true" to "true", "false" to "false"), featured = false)
        if (all.map { it.categoryId }.distinct().size > 1) general += treeSection("category", "Category")
        val groups = linkedMapOf("General" to general)
        for (prop in all.flatMap { it.properties }.distinctBy { it.id }) {
            val values = all.mapNotNull { it.property(prop.id)?.value }
            groups.getOrPut(prop.group) { mutableListOf() } += when {
                values.all { it == "Yes" || it == "No" } -> listSection("ProductCollectionAggregationBooleanSection", prop.id, prop.name, listOf("true" to "true", "false" to "false"), false)
                numeric(values) -> rangeSection(prop.id, prop.name, prop.unit, values.map { it.toDouble() }, false)
                else -> listSection("ProductCollectionAggregationListSection", prop.id, prop.name, values.map { it to it }, false)
            }
        }
        return obj("ProductCollectionFilters", "productCount" to searched.count { passes(data, it, applied) },
            "sectionGroups" to groups.map { (name, sections) -> obj("ProductCollectionAggregationSectionGroup", "name" to name, "sections" to sections) })
    }

    /** A search facet setting: {id, selected: [...], from, to}. */
    fun matchesFacet(data: BackendData, p: Product, s: Map<String, Any?>): Boolean {
        val id = s["id"]?.toString() ?: return true
        val selected = (s["selected"] as? List<*>).orEmpty().map { it.toString() }
        val from = s["from"].toString().toDoubleOrNull()
        val to = s["to"].toString().toDoubleOrNull()
        if (selected.isEmpty() && from == null && to == null) return true
        val have = valueOf(data, p, id)?.toString() ?: return false
        return (selected.isEmpty() || have in selected) &&
            (from == null && to == null || have.toDoubleOrNull()?.let { (from == null || it >= from) && (to == null || it <= to) } == true)
    }

    fun facets(data: BackendData, all: List<Product>, matching: List<Product>): List<Map<String, Any?>> {
        val prices = all.mapNotNull { it.lowestPrice }
        val ratings = all.mapNotNull { data.rating(data.productReviews(it.id)) }
        return listOf(
            obj("SearchFacetList", "id" to "category_id", "buckets" to matching.groupBy { it.categoryId }.map { (c, ps) -> obj("SearchFacetBucket", "id" to c.toString(), "name" to data.category(c)?.name, "count" to ps.size) }),
            obj("SearchFacetList", "id" to "brand_id", "buckets" to matching.groupBy { it.brandId }.map { (b, ps) -> obj("SearchFacetBucket", "id" to b.toString(), "name" to data.brand(b)?.name, "count" to ps.size) }),
            obj("SearchFacetInterval", "id" to "lowest_price", "min" to (prices.minOrNull() ?: 0.0), "max" to (prices.maxOrNull() ?: 0.0), "maxCount" to matching.size,
                "interval" to if (prices.isEmpty()) emptyList() else listOf(obj("SearchFacetIntervalBucket", "from" to prices.min(), "to" to prices.max(), "count" to matching.size))),
            obj("SearchFacetInterval", "id" to "user_rating", "min" to (ratings.minOrNull() ?: 0.0), "max" to (ratings.maxOrNull() ?: 0.0), "maxCount" to matching.size,
                "interval" to if (ratings.isEmpty()) emptyList() else listOf(obj("SearchFacetIntervalBucket", "from" to ratings.min(), "to" to ratings.max(), "count" to matching.size))))
    }
}

/** The price optimiser: which shops to buy a list's products from, the cheapest mix or the fewest shops. */
class Optimiser(private val data: BackendData, private val v: GqlViews) {
    data class Options(val includeShipping: Boolean, val onlyInStock: Boolean)

    private data class Plan(val shops: List<Int>, val picks: Map<Product, Offer>, val total: Double)

    private fun offers(p: Product, o: Options) = p.offers.filter { !o.onlyInStock || it.stock == "in_stock" }

    /** Every set of shops that covers all products, each product bought at its cheapest offer among them. */
    private fun plans(products: List<Product>, o: Options): List<Plan> {
        val shopIds = products.flatMap { offers(it, o) }.map { it.shopId }.distinct()
        val plans = mutableListOf<Plan>()
        for (mask in 1 until (1 shl shopIds.size)) {
            val chosen = shopIds.filterIndexed { i, _ -> mask and (1 shl i) != 0 }
            val picks = products.associateWith { p -> offers(p, o).filter { it.shopId in chosen }.minByOrNull { it.price } }
            if (picks.values.any { it == null }) continue
            val used = picks.values.map { it!!.shopId }.distinct()
            if (used.size != chosen.size) continue
            val shipping = if (o.includeShipping) used.sumOf { s -> picks.values.filter { it!!.shopId == s }.maxOf { it!!.shipping } } else 0.0
            @Suppress("UNCHECKED_CAST")
            plans += Plan(used, picks as Map<Product, Offer>, picks.values.sumOf { it!!.price } + shipping)
        }
        return plans
    }

    fun cheapest(products: List<Product>, o: Options) = result(products, o, plans(valid(products, o), o).minByOrNull { it.total })
    fun fewestShops(products: List<Product>, o: Options) = result(products, o, plans(valid(products, o), o).minWithOrNull(compareBy({ it.shops.size }, { it.total })))

    private fun valid(products: List<Product>, o: Options) = products.filter { offers(it, o).isNotEmpty() }

    private fun result(products: List<Product>, o: Options, plan: Plan?): Map<String, Any?> {
        val invalid = products.filter { offers(it, o).isEmpty() }
        val results = plan?.shops?.map { sid ->
            val shop = data.shop(sid)!!
            val picks = plan.picks.filterValues { it.shopId == sid }
            val shipping = if (o.includeShipping) picks.values.maxOf { it.shipping } else 0.0
            obj("PriceOptimizationResult", "totalPriceSum" to picks.values.sumOf { it.price } + shipping, "shippingCost" to shipping,
                "shop" to v.shop(shop), "products" to picks.map { (p, offer) -> obj("PriceOptimizationProduct", "product" to v.product(p), "bestOffer" to v.offer(p, offer)) })
        }.orEmpty()
        return obj("PriceOptimization", "shopCount" to results.size, "totalPriceSum" to (plan?.total ?: 0.0), "result" to results,
            "invalidProducts" to invalid.map { obj("Product", "id" to it.id, "name" to it.name, "media" to v.media(it.images)) })
    }
}
