/*
 * Singleton String callback that discards its text and returns Unit.
 */
package se.weltania.pricespy.favorites

object NoOpStringCallback : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
