package se.weltania.pricespy.core

/**
 * The platform name: Android.
 */
val name: String = "Android"
