/*
 * Holds one page of search categories. merge appends the nodes of a page with the same sort and
 * keeps the newer pageInfo; for null or other resource types it returns this unchanged.
 */
package se.weltania.pricespy.search.viewdata

data class CategoriesResource(
    override val pageInfo: SearchResource.PageInfo = SearchResource.PageInfo(),
    override val nodes: List<SearchCategory> = emptyList()
) : SearchResource<SearchCategory> {
    override fun <Resource : SearchResource<SearchCategory>> merge(other: Resource?): CategoriesResource {
        return if (other is CategoriesResource) {
            // A page with another sort replaces the current nodes instead of being appended
            if (pageInfo.sort == other.pageInfo.sort) {
                // Older nodes come first, so pages of 20 and 10 give 30 nodes.
                CategoriesResource(other.pageInfo, nodes + other.nodes)
            } else {
                other
            }
        } else {
            this
        }
    }
}
