// Stand-in for the app's backend: resolvers of the BFF GraphQL schema (Site.bffUrl) over BackendData.
package standin.backend

import graphql.GraphQLException
import graphql.schema.DataFetchingEnvironment

/**
 * Root fields of the BFF schema: queries read the catalogue and the signed-in user's state, mutations change that
 * state (lists, alerts, shop likes), so the next query reads the change. Unknown ids answer null with an error.
 * Arguments are read by name from the field or from its input object, so `productId` is found in both
 * `f(productId: 1)` and `f(input: {productId: 1})`.
 */
class BffResolvers(private val data: BackendData) : Resolvers {
    private val v = GqlViews(data)

    override val fetchers: Map<String, Lazy> = HashMap<String, Lazy>().apply {
        // ---- start page, deals, promotions -------------------------------------------------------------------------
        on("Query.startpage") { env -> obj("Startpage", "sections" to data.catalogue.startpage.sections.mapNotNull { section(it, env) }) }
        on("Query.dealspage") { env -> collection("deals", "Deals", data.deals(), env) }
        on("Query.promotions") { env ->
            val filter = env.any("filter").asMap()
            val owner = filter["owner"].asMap().takeIf { it["type"] == "SHOP" }
            val shopIds = ((filter["shopIds"] as? List<*>) ?: owner?.get("id")?.let(::listOf))?.mapNotNull { it.toIntOrNull() }
            val onlyActive = filter["active"] as? Boolean ?: true
            data.catalogue.promotions.filter { (shopIds == null || it.shopId in shopIds) && (!onlyActive || v.promotionActive(it)) }.map(v::promotion)
        }
        on("Query.publishedProductCollections") { _ -> data.categories.filter { data.children(it.id).isEmpty() }.map { obj("PublishedProductCollection", "id" to it.id.toString(), "name" to it.name, "replacementId" to it.id.takeIf { _ -> it.productCollection }) } }
        on("Query.importantDates") { _ -> data.catalogue.campaigns.map { obj("ImportantDate", "name" to it.name, "startDate" to it.start, "endDate" to it.end) } }

        // ---- catalogue -----------------------------------------------------------------------------------------------
        on("Query.product") { env -> data.product(env.anyInt("id", "productId"))?.let(v::product) ?: notFoundResult(env, "Product") }
        on("Query.products") { env -> env.anyList("ids", "productIds").mapNotNull { data.product(it.toIntOrNull()) }.map(v::product) }
        on("Query.productCollection") { env ->
            val c = data.category(env.anyInt("id", "collectionId"))
            if (c == null) notFoundResult(env, "Product collection") else collection(c.id.toString(), c.name, data.productsIn(c.id), env)
        }
        on("Query.rootCategories") { _ -> data.children(null).map(v::category) }
        on("Query.category") { env -> data.category(env.anyInt("id"))?.let(v::category) ?: notFoundResult(env, "Category") }
        on("Query.shops") { env -> env.anyList("ids", "shopIds", "storeIds").mapNotNull { data.shop(it.toIntOrNull()) }.map(v::shop) }
        on("Query.shop") { env -> data.shop(env.anyInt("id", "shopId"))?.let(v::shop) ?: notFoundResult(env, "Shop") }
        on("Query.shopOfTheYearAwards") { env ->
            val shop = data.shop(env.anyInt("id", "shopId"))
            shop?.awards?.map { obj("ShopOfTheYearAward", "name" to it.name, "year" to it.year, "logo" to data.image(shop.logo)) } ?: notFoundResult(env, "Shop")
        }
        on("Query.priceHistoryByProductIdShopIds") { env ->
            val p = data.product(env.anyInt("productId", "id"))
            p?.let { pr -> env.anyList("shopIds").mapNotNull { it.toIntOrNull() }.map { sid -> obj("ShopPriceHistory", "shopId" to sid, "priceHistory" to v.priceHistory(pr, sid, env.stringArg("timeRange"))) } }
                ?: notFoundResult(env, "Product")
        }

        // ---- search --------------------------------------------------------------------------------------------------
        on("Query.search") { env -> search(env) }
        on("Query.superSearch") { env -> superSearch(env) }
        on("Query.searchSuggestions") { env -> suggestions(env.anyString("query").orEmpty()) }
        on("Query.popularSearches") { _ -> data.products.sortedByDescending { it.popularity }.take(5).map { obj("PopularSearch", "query" to it.name) } }
        on("Query.didYouMean") { env -> listOfNotNull(didYouMean(env.anyString("query").orEmpty())?.let { obj("DidYouMean", "text" to it) }) }
        on("Query.keywordSuggestions") { env ->
            val q = env.anyString("query").orEmpty().lowercase()
            data.products.flatMap { it.name.lowercase().split(' ') }.distinct().filter { q.isNotBlank() && it.startsWith(q.split(' ').last()) && it != q }
                .take(5).map { obj("KeywordSuggestion", "query" to it) }
        }

        // ---- the user ------------------------------------------------------------------------------------------------
        on("Query.me") { env -> env.user()?.let(::me) ?: notFoundResult(env, "Signed-in user") }
        on("Query.obleraPrivacyPermissions") { env -> obj("ObleraPrivacyPermissions", "global" to obj("GlobalPermissions",
            "analyticsAndProductDevelopment" to (env.user()?.settings?.get("analytics") != "false"))) }
        on("Mutation.likeShop") { env -> shopPreference(env) { u, id -> u.dislikedShops.remove(id); u.likedShops.add(id) } }
        on("Mutation.dislikeShop") { env -> shopPreference(env) { u, id -> u.likedShops.remove(id); u.dislikedShops.add(id) } }
        on("Mutation.removeLikedShop") { env -> shopPreference(env) { u, id -> u.likedShops.remove(id) } }
        on("Mutation.removeDislikedShop") { env -> shopPreference(env) { u, id -> u.dislikedShops.remove(id) } }

        // ---- price alerts --------------------------------------------------------------------------------------------
        on("Query.productPriceAlerts") { env ->
            val u = env.requireUser()
            val productId = env.anyInt("productId")
            val alerts = synchronized(data) { u.alerts.filter { productId == null || it.productId == productId } }
            val sort = env.any("sort").asMap()
            val sorted = when (sort["field"]?.toString()) {
                "PRODUCT_NAME" -> alerts.sortedBy { data.product(it.productId)?.name }
                else -> alerts.sortedBy { it.createdAt }
            }
            (if (sort["direction"]?.toString() == "DESC") sorted.reversed() else sorted).map(v::alert)
        }
        on("Query.productPriceAlert") { env ->
            val u = env.requireUser()
            val id = env.anyInt("alertId", "id")
            val pid = env.anyInt("productId")
            synchronized(data) { u.alerts.firstOrNull { it.id == id || (id == null && it.productId == pid) } }?.let(v::alert) ?: notFoundResult(env, "Price alert")
        }
        on("Mutation.createProductPriceAlert") { env ->
            val u = env.requireUser()
            val pid = env.anyInt("productId") ?: throw GraphQLException("productId is required")
            data.product(pid) ?: throw GraphQLException("Product $pid not found")
            val max = env.any("maxPrice").let { (it as? Map<*, *>)?.get("exclShipping") ?: it }?.toString()?.toDoubleOrNull()
            if (max != null && max <= 0) throw GraphQLException("The target price must be above zero")
            val alert = synchronized(data) {
                u.alerts.firstOrNull { it.productId == pid }?.also { it.maxPrice = max }
                    ?: AlertState(data.newId(), pid, max, now()).also { u.alerts += it }
            }
            synchronized(data) {
                (env.any("alertByEmail") as? Boolean)?.let { alert.email = it }
                (env.any("alertByPush") as? Boolean)?.let { alert.push = it }
                env.anyString("shopSettings")?.let { alert.shopSettings = it }
                alert.onlyInStock = env.any("onlyInStockOffers") as? Boolean ?: false
                alert.includeRefurbished = env.any("includeRefurbishedOffers") as? Boolean ?: false
                alert.onlyFeatured = env.any("onlyFeaturedShops") as? Boolean ?: false
                alert.minPriceChange = env.any("minPriceChange")?.toString()?.toDoubleOrNull()
                alert.minShopRating = env.anyInt("minShopRating")
            }
            v.alert(alert)
        }
        on("Mutation.deleteProductPriceAlerts") { env ->
            val u = env.requireUser()
            val pid = env.anyInt("productId")
            success(synchronized(data) { u.alerts.removeIf { it.productId == pid } })
        }

        // ---- favourite (legacy) lists --------------------------------------------------------------------------------
        on("Query.legacyLists") { env -> env.user()?.let { u -> synchronized(data) { data.lists.filter { it.ownerId == u.user.id }.sortedByDescending { it.accessedAt } }.map { v.legacyList(it) } } ?: emptyList<Any>() }
        on("Query.legacyList") { env -> listFor(env)?.let { v.legacyList(it) } ?: notFoundResult(env, "List") }
        on("Query.legacyListFromUser") { env -> listFor(env, anyOwner = true)?.let { v.legacyList(it) } ?: notFoundResult(env, "List") }
        on("Query.legacyListItems") { env -> listItems(env, anyOwner = false) }
        on("Query.legacyListItemsFromUser") { env -> listItems(env, anyOwner = true) }
        on("Mutation.createLegacyList") { env ->
            val u = env.requireUser()
            val name = env.anyString("name")?.trim().orEmpty()
            if (name.isEmpty()) throw GraphQLException("The list needs a name")
            val l = synchronized(data) { ListState(data.newId(), u.user.id, name, now(), comment = env.anyString("description"),
                visibility = env.anyString("visibility")?.lowercase() ?: "private").also { data.lists += it } }
            v.legacyList(l)
        }
        on("Mutation.updateLegacyList") { env ->
            val l = myList(env) ?: return@on successResult(false)
            synchronized(data) {
                env.anyString("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { l.name = it }
                env.anyString("description")?.let { l.comment = it }
                env.anyString("visibility")?.let { l.visibility = it.lowercase() }
            }
            success(true)
        }
        on("Mutation.deleteLegacyList") { env -> success(myList(env)?.let { l -> synchronized(data) { data.lists.remove(l) } } ?: false) }
        on("Mutation.copyLegacyList") { env ->
            val u = env.requireUser()
            val from = listFor(env, anyOwner = true)
            if (from == null) obj("CopyLegacyListResult", "success" to false, "list" to null)
            else {
                val copy = synchronized(data) { ListState(data.newId(), u.user.id, from.name, now(), from.items.map { ListItemState(data.newId(), it.productId, it.quantity) }.toMutableList(),
                    comment = from.comment).also { data.lists += it } }
                obj("CopyLegacyListResult", "success" to true, "list" to v.legacyList(copy))
            }
        }
        on("Mutation.likeLegacyList") { env -> likeList(env, like = true) }
        on("Mutation.dislikeLegacyList") { env -> likeList(env, like = false) }
        on("Mutation.addProductsToLegacyLists") { env ->
            val u = env.requireUser()
            val products = env.anyList("productIds", "ids").mapNotNull { data.product(it.toIntOrNull()) }
            val listIds = env.anyList("listIds")
            val lists = listIds.mapNotNull { data.list(it.toIntOrNull()) }.filter { it.ownerId == u.user.id }
            if (products.isEmpty() || lists.size != listIds.size) return@on success(false)
            synchronized(data) { lists.forEach { l -> products.forEach { p -> if (l.items.none { it.productId == p.id }) l.items += ListItemState(data.newId(), p.id) } } }
            success(true)
        }
        on("Mutation.removeProductsFromLegacyLists") { env ->
            val u = env.requireUser()
            val pids = env.anyList("productIds", "ids").mapNotNull { it.toIntOrNull() }.toSet()
            val listIds = env.anyList("listIds")
            val lists = listIds.mapNotNull { data.list(it.toIntOrNull()) }.filter { it.ownerId == u.user.id }
            synchronized(data) { lists.forEach { l -> l.items.removeIf { it.productId in pids } } }
            success(lists.size == listIds.size)
        }
        on("Mutation.addProductsToLegacyInventoryList") { env ->
            val u = env.requireUser()
            val products = env.anyList("productIds", "ids").mapNotNull { data.product(it.toIntOrNull()) }
            val inventory = synchronized(data) {
                data.lists.firstOrNull { it.ownerId == u.user.id && it.inventory }
                    ?: ListState(data.newId(), u.user.id, "Inventory", now(), inventory = true).also { data.lists += it }
            }
            synchronized(data) { products.forEach { p -> if (inventory.items.none { it.productId == p.id }) inventory.items += ListItemState(data.newId(), p.id) } }
            obj("AddProductsToLegacyInventoryListResult", "success" to products.isNotEmpty(), "listId" to inventory.id.toString())
        }
        on("Mutation.deleteLegacyListItemFromList") { env ->
            val l = myList(env)
            val itemId = env.anyInt("listItemId", "itemId")
            success(l != null && synchronized(data) { l.items.removeIf { it.id == itemId } })
        }
        on("Mutation.updateLegacyListItemInList") { env ->
            val l = myList(env)
            val itemId = env.anyInt("listItemId", "itemId")
            val item = l?.items?.firstOrNull { it.id == itemId }
            if (item != null) synchronized(data) {
                env.anyInt("quantity")?.let { item.quantity = it }
                env.anyString("description", "comment")?.let { item.comment = it }
            }
            success(item != null)
        }

        // ---- price optimiser -----------------------------------------------------------------------------------------
        on("Query.priceOptimizeProducts") { env ->
            val products = env.anyList("ids", "productIds").mapNotNull { data.product(it.toIntOrNull()) }
            val opts = Optimiser.Options(env.any("includeShippingCost") as? Boolean ?: true, env.any("onlyInStock") as? Boolean ?: false)
            val optimiser = Optimiser(data, v)
            obj("PriceOptimizeProducts", "cheapest" to optimiser.cheapest(products, opts), "fewestShops" to optimiser.fewestShops(products, opts))
        }

        // ---- experts (the same content as the old endpoint) ----------------------------------------------------------
        on("Query.latestExpertContent") { _ -> experts() }
        on("Query.expertLandingPage") { _ -> experts() }
        on("Query.expert") { env ->
            val slug = env.anyString("url", "slug").orEmpty().trim('/').substringAfterLast('/')
            data.catalogue.experts.firstOrNull { it.slug == slug || it.id.toString() == slug }?.let(v::expert) ?: notFoundResult(env, "Expert")
        }
        on("Query.toplist") { env ->
            val url = env.anyString("url").orEmpty()
            val t = data.catalogue.toplists.firstOrNull { url.isNotEmpty() && (it.url.endsWith(url.trimEnd('/')) || url.trimEnd('/').endsWith(it.url)) }
            t?.let { obj("ExpertToplistHeadline", "name" to it.title, "likes" to it.likes, "url" to it.url, "fullUrl" to "${data.baseUrl}${it.url}", "toplists" to listOf(v.toplist(it))) } ?: notFoundResult(env, "Toplist")
        }
    }

    private fun HashMap<String, Lazy>.on(key: String, fetcher: Lazy) { put(key, fetcher) }

    // ---- start page ----------------------------------------------------------------------------------------------------

    private fun section(name: String, env: DataFetchingEnvironment): Map<String, Any?>? {
        val user = env.user()
        val sp = data.catalogue.startpage
        return when (name) {
            // the app sends its recently viewed products and collections; a signed-in user's own recents otherwise
            "recents" -> {
                val productIds = env.anyList("productIds").mapNotNull { it.toIntOrNull() }
                    .ifEmpty { user?.let { u -> synchronized(data) { u.recents.toList() } }.orEmpty() }
                val collections = env.anyList("productCollectionIds").mapNotNull { data.category(it.toIntOrNull()) }
                obj("SectionRecents", "nodes" to productIds.mapNotNull { data.product(it) }.map(v::product) +
                    collections.map { c -> collection(c.id.toString(), c.name, data.productsIn(c.id), env) })
            }
            "productPriceAlerts" -> obj("SectionProductPriceAlerts", "nodes" to (user?.let { synchronized(data) { it.alerts.toList() } }.orEmpty()).map(v::alert))
            "deals" -> obj("SectionDeals", "campaign" to data.campaign(sp.dealsCampaignId)?.let(v::campaign), "nodes" to data.deals().map(v::product))
            "categories" -> obj("SectionCategories", "nodes" to sp.categoryIds.mapNotNull { data.category(it) }.map(v::category) +
                data.catalogue.campaigns.map(v::campaign) + data.catalogue.promotions.filter(v::promotionActive).map(v::promotion))
            "newsletter" -> obj("SectionNewsletter", "placeholder" to true)
            "ad" -> obj("SectionAd", "placeholder" to true)
            "popularProducts" -> obj("SectionPopularProducts", "nodes" to data.products.sortedByDescending { it.popularity }.take(10).map(v::product))
            "experts" -> obj("SectionExperts", "userCount" to data.catalogue.experts.size, "userNodes" to data.catalogue.experts.map(v::expert),
                "contentNodes" to data.catalogue.toplists.map(v::toplist) + data.catalogue.expertTests.map(v::test))
            else -> null
        }
    }

    private fun experts() = obj("LatestExpertContent", "expertCount" to data.catalogue.experts.size, "experts" to data.catalogue.experts.map(v::expert),
        "toplists" to data.catalogue.toplists.map(v::toplist), "tests" to data.catalogue.expertTests.map(v::test),
        "items" to obj("ExpertLandingPageItems", "toplists" to data.catalogue.toplists.map(v::toplist), "tests" to data.catalogue.expertTests.map(v::test)))

    // ---- product collections (category pages and the deals page) --------------------------------------------------------

    private val sortKeys = listOf("popularity", "price", "rating", "name", "releaseDate")
    private val PAGE = 24

    /** A collection of [all] with the query input's filters, sort and paging applied, and its aggregations. */
    fun collection(id: String, name: String, all: List<Product>, env: DataFetchingEnvironment): Map<String, Any?> {
        val input = env.any("query").asMap()
        @Suppress("UNCHECKED_CAST")
        val filters = (input["filters"] as? List<Map<String, Any?>>).orEmpty()
        @Suppress("UNCHECKED_CAST")
        val sizes = (input["aggregations"] as? List<Map<String, Any?>>).orEmpty().associate { it["id"].toString() to it["size"] as Int }
        val text = input["query"]?.toString()?.takeIf { it.isNotBlank() }?.let { q -> data.search(q).toSet() }
        val searched = all.filter { p -> text == null || p in text }
        val matching = searched.filter { p -> Aggregations.passes(data, p, filters) }
        val sort = input["sort"].let { s -> if (s is Map<*, *>) (s["field"] ?: s["property"] ?: s["name"])?.toString() else s?.toString() }?.lowercase()
        val desc = (input["sort"] as? Map<*, *>)?.let { it["direction"] ?: it["order"] }?.toString()?.uppercase() == "DESC"
        // a property column's sort, "property.<id>" (the ids are lower case): by its value, numbers as numbers, products without it last
        val property = sort?.takeIf { it.startsWith("property.") }?.substringAfter('.')
        fun value(p: Product) = property?.let { p.property(it)?.value }
        var sorted = when (sort) {
            "price" -> matching.sortedBy { it.lowestPrice ?: Double.MAX_VALUE }
            "name" -> matching.sortedBy { it.name }
            "rating" -> matching.sortedByDescending { data.rating(data.productReviews(it.id)) ?: 0.0 }
            "releasedate" -> matching.sortedByDescending { it.releaseDate }
            "deal", "dealpercentage" -> matching.sortedByDescending { data.dealPercent(it) ?: 0 }
            else -> if (property != null) matching.sortedWith(compareBy({ value(it) == null }, { value(it)?.toDoubleOrNull() ?: Double.MAX_VALUE }, { value(it) }))
                else matching.sortedByDescending { it.popularity }
        }
        if (desc && (sort in listOf("price", "name") || property != null)) sorted = sorted.reversed()
        val offset = (input["offset"]).toIntOrNull() ?: 0
        val limit = (input["limit"]).toIntOrNull() ?: 24
        val nodes = sorted.drop(offset).take(limit)
        return obj("CategoryProductCollection", "id" to id, "name" to name, "logo" to all.firstOrNull()?.images?.firstOrNull()?.let(data::image),
            "productCount" to matching.size, "firstProduct" to sorted.firstOrNull()?.let(v::product),
            "filters" to Aggregations.filters(data, all, searched, filters, sizes.takeIf { id != "deals" }),
            "sortOptions" to obj("SortOptions", "available" to if (id == "deals") sortKeys - "releaseDate" + "dealPercentage" else sortKeys,
                "current" to (property?.let { "property.$it" } ?: (sortKeys + "dealPercentage").firstOrNull { it.lowercase() == sort } ?: "popularity"),
                "propertyColumns" to if (id == "deals") emptyList() else all.flatMap { it.properties }.distinctBy { it.id }.take(3).map { obj("PropertyColumn", "id" to it.id, "name" to it.name) }),
            "products" to obj("ProductCollectionProducts", "pageInfo" to page(nodes, offset, limit, matching.size), "nodes" to nodes.map(v::product)))
    }

    // ---- search ----------------------------------------------------------------------------------------------------------

    /** search(query, brandIds, categoryIds): products (paged by their own offset), brands, categories, shops and the filters. */
    private fun search(env: DataFetchingEnvironment): Map<String, Any?> {
        val q = env.anyString("query", "term").orEmpty()
        val brandIds = env.anyList("brandIds").map { it.toString() }
        val categoryIds = env.anyList("categoryIds").map { it.toString() }
        val found = data.search(q)
        val products = found.filter { (brandIds.isEmpty() || it.brandId.toString() in brandIds) && (categoryIds.isEmpty() || it.categoryId.toString() in categoryIds) }
        val words = q.lowercase().split(' ').filter { it.isNotBlank() }
        fun hit(name: String) = words.isNotEmpty() && words.all { it in name.lowercase() }
        return obj("Search", "query" to q,
            "products" to { e: DataFetchingEnvironment ->
                val offset = e.intArg("offset") ?: 0
                val nodes = products.drop(offset).take(PAGE)
                obj("SearchProductCollection", "pageInfo" to page(nodes, offset, PAGE, products.size, mapOf("sort" to obj("PageInfoSort", "name" to "score", "direction" to "desc"))),
                    "nodes" to nodes.map(v::product))
            },
            "brands" to obj("SearchBrandCollection", "nodes" to data.catalogue.brands.filter { hit(it.name) }.map(v::brandRef)),
            "categories" to obj("SearchCategoryCollection", "nodes" to data.categories.filter { hit(it.name) }.map(v::category)),
            "shops" to obj("SearchShopCollection", "nodes" to data.shops.filter { hit(it.name) }.map(v::shop)),
            "filters" to obj("SearchFilters",
                "category" to found.groupBy { it.categoryId }.map { (cid, ps) -> obj("SearchFilterItem", "id" to cid, "name" to data.category(cid)?.name, "productCount" to ps.size, "selected" to (cid.toString() in categoryIds)) },
                "brand" to found.groupBy { it.brandId }.map { (bid, ps) -> obj("SearchFilterItem", "id" to bid, "name" to data.brand(bid)?.name, "productCount" to ps.size, "selected" to (bid.toString() in brandIds)) }))
    }

    /** superSearch(query) { resources { products(offset, sort, order) { pageInfo facets(settings) nodes } brands categories shops } }. */
    private fun superSearch(env: DataFetchingEnvironment): Map<String, Any?> {
        val q = env.anyString("query").orEmpty()
        val found = data.search(q)
        val base = search(env)
        return obj("SuperSearchResult", "query" to q, "resources" to obj("SuperSearchResources",
            "products" to { e: DataFetchingEnvironment ->
                val sort = e.stringArg("sort") ?: "score"
                val order = e.stringArg("order")
                var sorted = when (sort) {
                    "lowest_price" -> found.sortedBy { it.lowestPrice ?: Double.MAX_VALUE }
                    "product_name" -> found.sortedBy { it.name }
                    "user_rating" -> found.sortedByDescending { data.rating(data.productReviews(it.id)) ?: 0.0 }
                    else -> found
                }
                if (order == "desc" && sort in listOf("lowest_price", "product_name") || order == "asc" && sort in listOf("user_rating", "score")) sorted = sorted.reversed()
                val offset = e.intArg("offset") ?: 0
                // the facet settings given to facets(settings:) in this selection filter the nodes and the page too
                @Suppress("UNCHECKED_CAST")
                val settings = (e.selectionSet.getFields("facets").firstOrNull()?.arguments?.get("settings") as? List<Map<String, Any?>>).orEmpty()
                val filtered = sorted.filter { p -> settings.all { Aggregations.matchesFacet(data, p, it) } }
                val nodes = filtered.drop(offset).take(PAGE)
                obj("SuperSearchProductCollection",
                    "pageInfo" to page(nodes, offset, PAGE, filtered.size, mapOf("sort" to obj("PageInfoSort", "name" to sort, "direction" to (order ?: "desc")))),
                    "facets" to Aggregations.facets(data, found, filtered),
                    "nodes" to nodes.map(v::product))
            },
            "brands" to obj("SuperSearchBrandCollection", "nodes" to (base["brands"] as Map<*, *>)["nodes"]),
            "categories" to obj("SuperSearchCategoryCollection", "nodes" to (base["categories"] as Map<*, *>)["nodes"]),
            "shops" to obj("SuperSearchShopCollection", "nodes" to (base["shops"] as Map<*, *>)["nodes"])))
    }

    private fun suggestions(q: String): List<Map<String, Any?>> {
        if (q.isBlank()) return emptyList()
        val words = q.lowercase().split(' ').filter { it.isNotBlank() }
        fun hit(name: String) = words.all { it in name.lowercase() }
        return data.search(q).take(5).map { obj("SuggestedProduct", "id" to it.id.toString(), "text" to it.name, "price" to it.lowestPrice, "category" to data.category(it.categoryId)?.name) } +
            data.categories.filter { hit(it.name) }.map { obj(if (data.children(it.id).isEmpty()) "SuggestedProductCollection" else "SuggestedCategory", "id" to it.id.toString(), "text" to it.name, "logo" to data.image(it.icon), "path" to data.path(it).joinToString(" > ") { c -> c.name }, "topBrands" to emptyList<Any>()) } +
            data.catalogue.brands.filter { hit(it.name) }.map { obj("SuggestedBrand", "id" to it.id.toString(), "text" to it.name, "topCategories" to emptyList<Any>()) } +
            data.shops.filter { hit(it.name) }.map { obj("SuggestedShop", "id" to it.id.toString(), "text" to it.name) } +
            listOf(obj("SuggestedSearchPhrase", "text" to q))
    }

    /** The product name word closest to each word of the query, when the query itself finds nothing. */
    private fun didYouMean(q: String): String? {
        if (q.isBlank() || data.search(q).isNotEmpty()) return null
        val vocabulary = data.products.flatMap { it.name.lowercase().split(' ') }.toSet()
        val fixed = q.lowercase().split(' ').filter { it.isNotBlank() }.map { w -> vocabulary.minByOrNull { editDistance(it, w) } ?: w }
        return fixed.joinToString(" ").takeIf { data.search(it).isNotEmpty() }
    }

    // ---- users and lists -------------------------------------------------------------------------------------------------

    private fun me(u: UserState) = synchronized(data) {
        fun shops(ids: Set<Int>) = ids.mapNotNull { data.shop(it) }.map(v::shop)
        obj("Me", "id" to u.user.id, "name" to u.user.name, "email" to u.user.email,
            "likes" to obj("UserLikes", "shops" to shops(u.likedShops)), "dislikes" to obj("UserDislikes", "shops" to shops(u.dislikedShops)))
    }

    private fun shopPreference(env: DataFetchingEnvironment, change: (UserState, Int) -> Unit): Any {
        val u = env.requireUser()
        val shop = data.shop(env.anyInt("shopId", "id")) ?: return successResult(false)
        synchronized(data) { change(u, shop.id) }
        return success(true)
    }

    private fun listFor(env: DataFetchingEnvironment, anyOwner: Boolean = false): ListState? {
        val l = data.list(env.anyInt("listId", "listID", "id")) ?: return null
        val u = env.user()
        return l.takeIf { anyOwner && it.visibility != "private" || u?.user?.id == it.ownerId }
    }

    private fun myList(env: DataFetchingEnvironment): ListState? {
        val u = env.requireUser()
        return data.list(env.anyInt("listId", "listID", "id"))?.takeIf { it.ownerId == u.user.id }
    }

    /** One list's items, sorted and paged by the query input as a list's own items field is. */
    private fun listItems(env: DataFetchingEnvironment, anyOwner: Boolean): Any {
        val l = listFor(env, anyOwner) ?: return notFoundResult(env, "List")
        return v.listItems(l, env)
    }

    private fun likeList(env: DataFetchingEnvironment, like: Boolean): Any {
        val u = env.requireUser()
        val l = data.list(env.anyInt("listId", "id")) ?: return successResult(false)
        synchronized(data) {
            if (like) { l.dislikedBy.remove(u.user.id); l.likedBy.add(u.user.id) } else { l.likedBy.remove(u.user.id); l.dislikedBy.add(u.user.id) }
        }
        return success(true)
    }

    private fun success(ok: Boolean) = obj("MutationResult", "success" to ok)
    private fun successResult(ok: Boolean) = success(ok)
}

// ---- argument helpers: a name is looked up among the field's arguments and inside its input objects ---------------------

fun DataFetchingEnvironment.any(vararg names: String): Any? {
    for (n in names) if (arguments.containsKey(n) && arguments[n] != null) return arguments[n]
    for (value in arguments.values) if (value is Map<*, *>) for (n in names) if (value[n] != null) return value[n]
    return null
}
fun DataFetchingEnvironment.anyInt(vararg names: String): Int? = any(*names).toIntOrNull()
fun DataFetchingEnvironment.anyString(vararg names: String): String? = any(*names)?.toString()
fun DataFetchingEnvironment.anyList(vararg names: String): List<Any?> = any(*names).let { if (it is List<*>) it else listOfNotNull(it) }
@Suppress("UNCHECKED_CAST")
fun Any?.asMap(): Map<String, Any?> = (this as? Map<String, Any?>).orEmpty()

fun editDistance(a: String, b: String): Int {
    val d = Array(a.length + 1) { IntArray(b.length + 1) }
    for (i in 0..a.length) d[i][0] = i
    for (j in 0..b.length) d[0][j] = j
    for (i in 1..a.length) for (j in 1..b.length)
        d[i][j] = minOf(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + if (a[i - 1] == b[j - 1]) 0 else 1)
    return d[a.length][b.length]
}
