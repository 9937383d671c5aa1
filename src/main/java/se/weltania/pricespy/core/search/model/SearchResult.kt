/*
 * Holds one search response for a query, with helpers that test it for hits and combine successive
 * responses. Merging keeps the newer response's query, suggestions and filters. When both
 * responses share a query, it merges their resources kind by kind, so pages of the same search
 * accumulate while a new query starts over.
 */
package se.weltania.pricespy.core.search.model

data class SearchResult(
    val query: String,
    val resources: SearchResources? = null,
    val popularSearches: List<String>? = null,
    val alternativeSearches: List<String>? = null,
    val keywordSuggestions: List<String>? = null,
    val availableFilters: List<SearchFilterSection> = emptyList(),
)

/**
 * True when any of the four resource kinds reports hasResults, each read through the nullable
 * resources chain.
 */
internal val SearchResult?.hasAnyResults: Boolean
    get() {
        // A null result counts as having results.
        if (this == null) return true
        return this.resources?.products.hasResults ||
                this.resources?.brands.hasResults ||
                this.resources?.categories.hasResults ||
                this.resources?.stores.hasResults
    }

internal fun SearchResult?.merge(other: SearchResult?): SearchResult? {
    // If either side is null the other is returned unchanged, so merging into no previous result
    // yields the new one.
    if (this == null) return other
    if (other == null) return this

    // A changed query drops the previous result entirely; otherwise other's fields are kept and
    // only resources are rebuilt.
    return if (this.query != other.query) other
    else other.copy(
        resources = SearchResources(
            products = when {
                // When both are present, the resource's own merge runs. For example,
                // StoresResource appends other's nodes after this one's and takes other's
                // pageInfo, unless the sort order differs.
                this.resources?.products != null && other.resources?.products != null ->
                    this.resources.products.merge(other.resources.products)
                // This side has none, so other's is taken, possibly null.
                this.resources?.products == null -> other.resources?.products
                other.resources?.products == null -> this.resources.products
                else -> null
            },
            brands = when {
                this.resources?.brands != null && other.resources?.brands != null ->
                    this.resources.brands.merge(other.resources.brands)
                this.resources?.brands == null -> other.resources?.brands
                other.resources?.brands == null -> this.resources.brands
                else -> null
            },
            categories = when {
                this.resources?.categories != null && other.resources?.categories != null ->
                    this.resources.categories.merge(other.resources.categories)
                this.resources?.categories == null -> other.resources?.categories
                other.resources?.categories == null -> this.resources.categories
                else -> null
            },
            stores = when {
                this.resources?.stores != null && other.resources?.stores != null ->
                    this.resources.stores.merge(other.resources.stores)
                this.resources?.stores == null -> other.resources?.stores
                other.resources?.stores == null -> this.resources.stores
                else -> null
            },
        )
    )
}

