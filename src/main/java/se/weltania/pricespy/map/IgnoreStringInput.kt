package se.weltania.pricespy.map

/** A string callback that does nothing. */
internal object IgnoreStringInput : (String) -> Unit {
    /**
     * The input string is dropped, empty or not; nothing is stored.
     */
    override fun invoke(it: String) { /* Intentionally empty. */ }
}
