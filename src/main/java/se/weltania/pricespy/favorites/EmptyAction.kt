package se.weltania.pricespy.favorites

/**
 * A callback that does nothing.
 */
object EmptyAction : () -> Unit {
    /**
     * For places that need a () -> Unit where no action is wanted.
     */
    override fun invoke() {
        /* Don't do anything */
    }
}
