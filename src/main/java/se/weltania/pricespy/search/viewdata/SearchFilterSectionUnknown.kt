package se.weltania.pricespy.search.viewdata

/**
 * Carries only an id; no other section data is kept.
 */
data class SearchFilterSectionUnknown(
    override val id: String,
) : SearchFilterSection
