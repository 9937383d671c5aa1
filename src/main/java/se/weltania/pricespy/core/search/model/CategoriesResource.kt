/*
 * Page of category search nodes; without an explicit pageInfo, total defaults to the node count,
 * so five nodes give total 5.
 */
package se.weltania.pricespy.core.search.model

data class CategoriesResource(
    override val nodes: List<SearchCategory> = emptyList(),
    override val pageInfo: SearchResource.PageInfo = SearchResource.PageInfo(total = nodes.size),
) : SearchResource<SearchCategory> {
    // A resource with another sort order replaces this one instead of being appended
    override fun <Resource : SearchResource<SearchCategory>> merge(other: Resource?) = (other as? CategoriesResource)
        ?.let {
            // A null argument or a non-CategoriesResource argument returns this.
            if (pageInfo.sort == it.pageInfo.sort) {
                // Appends the next page: 10 plus 10 nodes give 20. The page info falls back to the
                // other's page info when PageInfo.merge returns null.
                CategoriesResource(
                    nodes = nodes + it.nodes,
                    pageInfo = pageInfo.merge(it.pageInfo) ?: it.pageInfo,
                )
            } else {
                it
            }
        }
        ?: this
}
