/*
 * A section of fixed ranges, picked like list values. matching searches their text, and each item
 * carries from and to bounds, either of which may be null.
 */
package se.weltania.pricespy.core.productcollections.model

/** A section of fixed ranges ("under 1 000", "1 000 - 5 000"...) to pick from. */
data class AggregationRangeGroup(
    override val id: String,
    override val title: String,
    override val property: String,
    override val featured: Boolean,
    val multiple: Boolean,
    override val type: String?,
    val items: List<RangeGroupItem>,
) : AggregationSection {

    override fun matching(query: String?): AggregationRangeGroup {
        // With no search text, every range stays; otherwise only ranges whose value holds the
        // text, ignoring case.
        val text = query.searchText() ?: return this
        return copy(items = items.filter { it.value.contains(text, ignoreCase = true) })
    }

    data class RangeGroupItem(
        override val property: String,
        override val groupTitle: String,
        val default: Boolean?,
        override val id: String,
        val value: String,
        val productCount: Int?,
        val from: Float?,
        val to: Float?,
        val enabled: Boolean,
    ) : AggregationSectionItem {
        /**
         * A missing product count reads as 0.
         */
        val count: Int get() = productCount ?: 0
        val isEnabled: Boolean get() = enabled
        override val label: String get() = value
    }
}
