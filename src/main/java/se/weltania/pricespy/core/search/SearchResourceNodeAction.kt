package se.weltania.pricespy.core.search

import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.search.model.SearchResourceNode

/**
 * Click and long click carry the same fields, so handlers tell them apart only by subtype.
 */
sealed interface SearchResourceNodeAction {
    val node: SearchResourceNode

    /**
     * If the node originates from a place that shows it in a
     * specific way, like a list/grid, this property can be set to reflect it.
     */
    val sectionDisplayMode: ProductListType? get() = null

    /**
     * If the node has an index (eg if the click originates from a "suggestion"
     * list), it can be retained here. Like the display mode, it may
     * or may not be set.
     */
    val index: Int? get() = null

    /**
     * A null display mode or index means the origin did not supply one.
     */
    data class NodeClick(
        override val node: SearchResourceNode,
        override val sectionDisplayMode: ProductListType? = null,
        override val index: Int? = null,
    ) : SearchResourceNodeAction

    data class NodeLongClick(
        override val node: SearchResourceNode,
        override val sectionDisplayMode: ProductListType? = null,
        override val index: Int? = null,
    ) : SearchResourceNodeAction
}
