package se.weltania.pricespy.map

/** A callback that does nothing. */
internal object EmptyAction : () -> Unit {

    /**
     * Single shared instance; calling it any number of times has no effect.
     */
    override fun invoke() { /* Intentionally empty. */ }
}
