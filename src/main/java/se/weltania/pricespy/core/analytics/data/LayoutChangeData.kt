package se.weltania.pricespy.core.analytics.data

import se.weltania.pricespy.core.preferences.ProductListType

/**
 * The user switched product lists between grid and list.
 */
data class LayoutChangeData(val layout: ProductListType) : EventData {
    override val eventName = "layout_change"
    override val parameters: Map<String, Any?> = mapOf(
        "layout" to when (layout) {
            ProductListType.GALLERY -> "grid"
            ProductListType.LIST -> "list"
        },
    )
}
