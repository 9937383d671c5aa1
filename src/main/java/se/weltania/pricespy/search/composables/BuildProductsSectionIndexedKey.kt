/*
 * Builds a key for a position by passing the index and items[index] to keySelector.
 */
package se.weltania.pricespy.search.composables

internal class BuildProductsSectionIndexedKey(
    private val keySelector: (Int, Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return keySelector.invoke(index, items[index])
    }
}
