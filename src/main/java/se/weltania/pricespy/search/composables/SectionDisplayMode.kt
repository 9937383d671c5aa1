package se.weltania.pricespy.search.composables

/**
 * Grid defaults to two columns; List has no settings, so one shared object serves all.
 */
sealed interface SectionDisplayMode {
    object List : SectionDisplayMode
    data class Grid(val numColumns: Int = 2) : SectionDisplayMode
}
