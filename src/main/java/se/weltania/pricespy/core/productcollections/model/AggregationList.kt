/*
 * A filter section with the values of one property and their product counts. matching narrows
 * popular and items to values whose text holds the search, and each value is an
 * AggregationSectionItem that can be chosen as a filter.
 */
package se.weltania.pricespy.core.productcollections.model

/** A list section: values of one property (brands, colours...), the popular ones listed first. */
data class AggregationList<out T : Any>(
    override val id: String,
    override val title: String,
    override val property: String,
    override val featured: Boolean,
    val multiple: Boolean,
    override val type: String?,
    val hasMore: Boolean,
    val popular: List<ListItem<T>> = emptyList(),
    val items: List<ListItem<T>>,
) : AggregationSection {

    /**
     * The same as multiple; when it is false, the view model keeps one chosen value per property.
     */
    val isMultipleSelection: Boolean get() = multiple

    override fun matching(query: String?): AggregationList<T> {
        // With no search text, the section stays as it is.
        val text = query.searchText() ?: return this
        // Filters both lists separately on value.toString(), ignoring case, so a search for "red"
        // keeps "Dark Red" wherever it appears.
        return copy(
            popular = popular.filter { it.value.toString().contains(text, ignoreCase = true) },
            items = items.filter { it.value.toString().contains(text, ignoreCase = true) },
        )
    }

    data class ListItem<out T : Any>(
        override val property: String,
        override val groupTitle: String,
        val default: Boolean?,
        override val id: String,
        val value: T,
        val productCount: Int?,
        val parentId: String?,
        val enabled: Boolean,
    ) : AggregationSectionItem {
        /**
         * A missing product count reads as 0.
         */
        val count: Int get() = productCount ?: 0
        val isEnabled: Boolean get() = enabled
        /**
         * The text of the chip for a chosen value.
         */
        override val label: String get() = value.toString()
    }
}
