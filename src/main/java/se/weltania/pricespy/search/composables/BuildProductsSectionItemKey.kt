/*
 * Builds a key for a position from items[index] alone, leaving the index itself out.
 */
package se.weltania.pricespy.search.composables

internal class BuildProductsSectionItemKey(
    private val keySelector: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return keySelector.invoke(items[index])
    }
}
