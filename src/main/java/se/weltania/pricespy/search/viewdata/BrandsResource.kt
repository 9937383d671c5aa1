package se.weltania.pricespy.search.viewdata

data class BrandsResource(
    override val pageInfo: SearchResource.PageInfo = SearchResource.PageInfo(),
    override val nodes: List<SearchBrand> = emptyList()
) : SearchResource<SearchBrand> {
    /**
     * A null or non-BrandsResource other returns this unchanged.
     */
    override fun <Resource : SearchResource<SearchBrand>> merge(other: Resource?): BrandsResource {
        return if (other is BrandsResource) {
            // A page with another sort replaces the current nodes instead of being appended
            if (pageInfo.sort == other.pageInfo.sort) {
                // With the same sort, other's nodes follow ours without removing duplicates, and
                // other's pageInfo is kept.
                BrandsResource(other.pageInfo, nodes + other.nodes)
            } else {
                other
            }
        } else {
            this
        }
    }
}
