/*
 * Page of brand search nodes; without an explicit pageInfo, total defaults to the node count, so
 * three nodes give total 3.
 */
package se.weltania.pricespy.core.search.model

data class BrandsResource(
    override val nodes: List<SearchBrand> = emptyList(),
    override val pageInfo: SearchResource.PageInfo = SearchResource.PageInfo(total = nodes.size),
) : SearchResource<SearchBrand> {
    // A resource with another sort order replaces this one instead of being appended
    override fun <Resource : SearchResource<SearchBrand>> merge(other: Resource?): BrandsResource {
        // A null argument or any other resource type fails the cast and returns this unchanged.
        return (other as? BrandsResource)
            ?.let {
                // With the same sort, nodes are concatenated: 20 plus 20 give 40. The page info
                // comes from PageInfo.merge, or from the other's page info if that returns null.
                if (pageInfo.sort == it.pageInfo.sort) {
                    BrandsResource(
                        nodes = nodes + it.nodes,
                        pageInfo = pageInfo.merge(it.pageInfo) ?: it.pageInfo,
                    )
                } else {
                    it
                }
            }
            ?: this
    }
}
