/*
 * Filter section of named tags, each matched by its own id and optionally carrying a result count.
 */
package se.weltania.pricespy.core.search.model

data class SearchFilterSectionTag(
    override val id: String,
    var tags: List<Tag>
) : SearchFilterSection {
    data class Tag(
        override val id: String,
        override val parentId: String? = null,
        val name: String,
        val count: Int? = null
    ) : SearchFilter
}
