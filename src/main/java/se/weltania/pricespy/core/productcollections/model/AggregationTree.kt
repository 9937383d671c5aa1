package se.weltania.pricespy.core.productcollections.model

/** A tree section: values with sub-values (a category and its sub-categories...). */
data class AggregationTree(
    override val id: String,
    override val title: String,
    override val property: String,
    override val featured: Boolean,
    override val type: String?,
    val hasMore: Boolean,
    val items: List<TreeItem>,
) : AggregationSection {

    /** Keeps the items that match or have a matching item below them. */
    override fun matching(query: String?): AggregationTree {
        val text = query.searchText() ?: return this
        fun TreeItem.matches(): Boolean = value.contains(text, ignoreCase = true) || items.any { it.matches() }
        return copy(items = items.filter { it.matches() })
    }

    /**
     * Equality leaves out [parent] and [items], so an item stays the same value when its branch is
     * rebuilt or a child is attached to it.
     */
    data class TreeItem(
        override val property: String,
        override val groupTitle: String,
        val default: Boolean?,
        override val id: String,
        val value: String,
        val productCount: Int?,
        val parent: TreeItem?,
        val selectable: Boolean,
        val enabled: Boolean,
        val items: List<TreeItem>,
    ) : AggregationSectionItem {
        val count: Int get() = productCount ?: 0
        val isEnabled: Boolean get() = enabled
        override val label: String get() = value

        override fun equals(other: Any?): Boolean =
            other is TreeItem && other.property == property && other.id == id && other.value == value

        override fun hashCode(): Int = 31 * (31 * property.hashCode() + id.hashCode()) + value.hashCode()

        override fun toString(): String = "TreeItem(property=$property, id=$id, value=$value)"
    }
}
