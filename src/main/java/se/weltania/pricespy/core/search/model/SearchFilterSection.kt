/*
 * Gives each filter section of the search results a title string resource chosen from its id, and
 * maps a type name to a list, interval or unknown filter type. Sections implement only id, and
 * titleResId and checkType need no other state.
 */
package se.weltania.pricespy.core.search.model

import com.apollographql.apollo.api.EnumValue
import se.weltania.pricespy.R

sealed interface SearchFilterSection {
    /**
     * Any id outside the six constants, such as "color", yields 0 instead of a string resource.
     */
    fun titleResId(): Int =
        when (this.id) {
            SearchFilterSection.LOWEST_PRICE_ID -> R.string.search_results_section_title_lowest_price
            SearchFilterSection.USER_RATING_ID -> R.string.search_results_section_title_rating
            SearchFilterSection.CATEGORY_ID -> R.string.search_results_section_title_categories
            SearchFilterSection.BRAND_ID -> R.string.search_results_section_title_brands
            SearchFilterSection.NO_RESULTS_FILTER_ID -> R.string.search_popular_searches
            SearchFilterSection.SELECTED_FILTERS_ID -> R.string.search_filter_selected_filters
            else -> 0
        }


    companion object {
        /**
         * These ids select section titles above, and LOWEST_PRICE_ID also switches SearchFilter
         * tags to currency formatting.
         */
        const val LOWEST_PRICE_ID = "lowest_price"
        const val USER_RATING_ID = "user_rating"
        const val CATEGORY_ID = "category_id"
        const val BRAND_ID = "brand_id"
        const val NO_RESULTS_FILTER_ID = "no_results_filter_id"
        const val SELECTED_FILTERS_ID = "selected_filters_id"
        /**
         * A null typeName, or any name other than these two, gives UNKNOWN.
         */
        fun checkType(typeName: String?): SearchFilterType {
            // Matching is exact and case-sensitive, so "searchFacetList" gives UNKNOWN.
            return when (typeName) {
                "SearchFacetList" -> SearchFilterType.LIST
                "SearchFacetInterval" -> SearchFilterType.INTERVAL
                else -> SearchFilterType.UNKNOWN
            }
        }
    }

    /**
     * Sections supply this value, which titleResId compares against the constants above.
     */
    val id: String

    /**
     * rawValue satisfies Apollo's EnumValue contract.
     */
    enum class SearchFilterType(override val rawValue: String) : EnumValue {
        /**
         * The lowercase rawValue strings are separate from the type names that checkType reads.
         */
        LIST("list"),
        INTERVAL("interval"),
        UNKNOWN("unknown")
    }
}
