package se.weltania.pricespy.core

/**
 * Android's actual value for the common expect declaration of name.
 */
actual val name: String = "Android"
