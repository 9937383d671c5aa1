package se.weltania.pricespy.settings.subscriptions

/**
 * The subscription settings screen's state: whether a change is on its way to the server.
 */
data class ScreenState(
    val isLoading: Boolean = false,
)
