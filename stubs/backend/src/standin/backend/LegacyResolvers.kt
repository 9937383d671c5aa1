// Stand-in for the app's backend: resolvers of the old GraphQL schema (siteUrl + "/_internal/graphql") over BackendData.
package standin.backend

import graphql.schema.DataFetchingEnvironment

/** The old endpoint serves the same data: it shares the BFF root fields and adds its own names (stores, search resources). */
class LegacyResolvers(private val data: BackendData) : Resolvers {
    private val v = GqlViews(data)
    private val bff = BffResolvers(data)

    override val fetchers: Map<String, Lazy> = bff.fetchers + mapOf<String, Lazy>(
        "Query.stores" to { env -> env.anyList("ids", "storeIds").mapNotNull { data.shop(it.toIntOrNull()) }.map(v::shop) },
        "Query.search" to { env -> search(env) },
        // the old schema lists the product's expert content where the BFF has single objects
        "ProductExpertContent.selected" to { env -> listOfNotNull(env.getSource<Map<String, Any?>>()?.get("selected")) },
        "ProductExpertContent.toplist" to { env -> listOfNotNull(env.getSource<Map<String, Any?>>()?.get("toplist")) },
    )

    /** search(query) { query resources { products(...) brands(...) categories(...) stores(...) } }, each part paged by its own arguments. */
    private fun search(env: DataFetchingEnvironment): Map<String, Any?> {
        val q = env.anyString("query", "term").orEmpty()
        val words = q.lowercase().split(' ').filter { it.isNotBlank() }
        fun hit(name: String) = words.isNotEmpty() && words.all { it in name.lowercase() }
        fun <T> paged(list: List<T>, e: DataFetchingEnvironment, view: (T) -> Any?): Map<String, Any?> {
            val offset = e.intArg("offset") ?: 0
            val limit = e.intArg("limit") ?: 24
            val nodes = list.drop(offset).take(limit)
            return obj("SearchResource", "pageInfo" to page(nodes, offset, limit, list.size, mapOf("sort" to obj("Sort", "name" to (e.stringArg("sort") ?: "score"), "direction" to (e.stringArg("order") ?: "desc")))),
                "nodes" to nodes.map(view))
        }
        val products: Lazy = { e ->
            // the facet settings given to facets(settings:) in this selection filter the nodes and the page too
            @Suppress("UNCHECKED_CAST")
            val settings = (e.selectionSet.getFields("facets").firstOrNull()?.arguments?.get("settings") as? List<Map<String, Any?>>).orEmpty()
            var found = data.search(q).filter { p -> settings.all { Aggregations.matchesFacet(data, p, it) } }
            found = when (e.stringArg("sort")?.lowercase()) {
                "lowest_price" -> found.sortedBy { it.lowestPrice ?: Double.MAX_VALUE }
                "product_name" -> found.sortedBy { it.name }
                "user_rating" -> found.sortedByDescending { data.rating(data.productReviews(it.id)) ?: 0.0 }
                else -> found
            }
            if (e.stringArg("order")?.lowercase() == "desc" && e.stringArg("sort")?.lowercase() in listOf("lowest_price", "product_name")) found = found.reversed()
            paged(found, e, v::product) + mapOf("facets" to Aggregations.facets(data, data.search(q), found))
        }
        return obj("Search", "query" to q, "resources" to obj("SearchResources",
            "products" to products,
            "brands" to { e: DataFetchingEnvironment -> paged(data.catalogue.brands.filter { hit(it.name) }, e, v::brandRef) },
            "categories" to { e: DataFetchingEnvironment -> paged(data.categories.filter { hit(it.name) }, e, v::category) },
            "stores" to { e: DataFetchingEnvironment -> paged(data.shops.filter { hit(it.name) }, e, v::shop) },
            "shops" to { e: DataFetchingEnvironment -> paged(data.shops.filter { hit(it.name) }, e, v::shop) }))
    }
}
