/*
 * A shared string callback that discards its argument and does nothing.
 */
package se.weltania.pricespy.start

object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(p1: String) {
        return
    }
}
