package se.weltania.pricespy.core.productcollections.model

/**
 * One filter section of a product collection (a list, a tree, a range or range groups of one
 * property). [matching] narrows the section to the items whose value contains the search text.
 */
sealed interface AggregationSection {
    val id: String
    val title: String
    val property: String
    val featured: Boolean
    val type: String?

    fun matching(query: String?): AggregationSection
}

/** A value of a section the user can select: it becomes one filter of the collection query. */
sealed interface AggregationSectionItem {
    val property: String
    val groupTitle: String
    val id: String
    /** The text the selected filter chip shows. */
    val label: String
}

/** Same rule as the section search: two or more non-blank characters filter, case-insensitive. */
internal fun String?.searchText(): String? = this?.trim()?.takeIf { it.length >= 2 }
