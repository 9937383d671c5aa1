package se.weltania.pricespy.core.search.model

import se.weltania.pricespy.user.LocaleInfo

interface SearchFilter {
    val id: String?
    val parentId: String?

    // Tags match on their own id, other filters on the section they belong to.
    fun sameAs(other: SearchFilter): Boolean {
        return if (this is SearchFilterSectionTag.Tag) {
            this.id == other.id
        } else {
            // Two non-tag filters whose parentId is null both count as the same filter.
            this.parentId == other.parentId
        }
    }

    // Non-tag filters are intervals; they are shown as a "from - to" tag, formatted as currency for prices.
    fun asSelectedFilterTag(): SearchFilterSectionTag.Tag =
        if (this is SearchFilterSectionTag.Tag) {
            this
        } else {
            // Any non-tag filter must be an Interval; anything else makes this cast throw
            // ClassCastException.
            val interval = this as SearchFilterSectionInterval.Interval
            val start = when {
                // A null parentId never equals the constant, so it falls through to the integer
                // form.
                this.parentId.equals(SearchFilterSection.LOWEST_PRICE_ID) -> LocaleInfo.currencyFormat(interval.from)
                else -> interval.from.toInt()
            }
            val end = when {
                this.parentId.equals(SearchFilterSection.LOWEST_PRICE_ID) -> LocaleInfo.currencyFormat(interval.to)
                else -> interval.to.toInt()
            }
            SearchFilterSectionTag.Tag(
                id = "",
                parentId = this.parentId,
                name = "$start - $end"
            )
        }
}
