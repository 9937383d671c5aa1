package se.weltania.pricespy.core.search.model

sealed interface SearchResource<Node : SearchResourceNode> {

    val nodes: List<Node>
    val pageInfo: PageInfo

    /**
     * other may be null. The result is star-projected, so callers cannot rely on its node type.
     */
    fun <Resource : SearchResource<Node>> merge(
        other: Resource?,
    ): SearchResource<*>

    data class PageInfo(
        val hasNext: Boolean = false,
        val total: Int = 0,
        val offset: Int = 0,
        val limit: Int = 0,
        val sort: SortInfo? = null,
    ) {
        // Any total outside 0..1000 shows as "1000+", e.g. 1000 gives "1000" and 1001 gives
        // "1000+".
        val totalString = if (total in 0..1000) "$total" else "1000+"

        /** The next page's info replaces this one when both are in the same sort; else null. */
        fun merge(other: PageInfo): PageInfo? = other.takeIf { it.sort == sort }

        data class SortInfo(
            val name: String,
            val direction: String,
        )
    }
}
