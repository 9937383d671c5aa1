/*
 * Key function whose result is always null, whatever the argument.
 */
package se.weltania.pricespy.search.composables

internal object SearchResultQuerySection3DefaultKey : Function1<Any, Nothing?> {
    override fun invoke(p1: Any): Nothing? {
        return null
    }
}
