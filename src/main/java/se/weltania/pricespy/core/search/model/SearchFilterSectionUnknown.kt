/*
 * A search filter section that carries only its id and no other data.
 */
package se.weltania.pricespy.core.search.model

data class SearchFilterSectionUnknown(
    override val id: String,
) : SearchFilterSection
