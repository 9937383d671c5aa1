/*
 * Holds a list of nodes, each with the same id, name, hasLogo and logo fields as Shop.
 */
package se.weltania.pricespy.core.user.model

data class ShopPrefSearch(
    val nodes: List<Node>
) {
    data class Node(
        val id: String,
        val name: String,
        val hasLogo: Boolean,
        val logo: String
    )
}
