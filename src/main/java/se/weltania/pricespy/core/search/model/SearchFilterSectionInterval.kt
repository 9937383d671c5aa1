/*
 * Numeric filter section holding its bounds and the ranges it offers, each range a filter tied
 * back to the section through its parent id.
 */
package se.weltania.pricespy.core.search.model

data class SearchFilterSectionInterval(
    override val id: String,
    val min: Float,
    val max: Float,
    val maxCount: Int,
    val intervals: List<Interval>
) : SearchFilterSection {
    /**
     * The id may be null because ranges are matched by parentId, not id.
     */
    data class Interval(
        override val id: String? = null,
        override val parentId: String?,
        val from: Float,
        val to: Float,
        val count: Int
    ): SearchFilter {
        /** A range picked on the slider, in whole units. */
        constructor(parentId: String?, from: Int, to: Int) : this(null, parentId, from.toFloat(), to.toFloat(), 0)
    }
}
