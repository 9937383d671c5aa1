/*
 * Data for one grid cell: a title, an optional subtitle and a logo source.
 */
package se.weltania.pricespy.stores.ui.about

data class AboutStoreGridItem (
    val title: String,
    val subtitle: String? = null,
    val logo: String
)
