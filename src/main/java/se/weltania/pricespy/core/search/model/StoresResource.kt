package se.weltania.pricespy.core.search.model

data class StoresResource(
    override val nodes: List<SearchStore> = listOf(),
    override val pageInfo: SearchResource.PageInfo = SearchResource.PageInfo(total = nodes.size),
) : SearchResource<SearchStore> {
    /**
     * A null or differently typed resource leaves this one unchanged.
     */
    override fun <Resource : SearchResource<SearchStore>> merge(other: Resource?): StoresResource {
        if (other !is StoresResource) return this
        // A different sort order replaces the current results instead of appending to them
        if (pageInfo.sort != other.pageInfo.sort) return other
        // Next page goes after the current nodes, and its pageInfo becomes current.
        return StoresResource(nodes + other.nodes, other.pageInfo)
    }
}
