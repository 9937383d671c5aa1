/*
 * Reports whether the app runs as a debug build, and the answer is always false.
 */
package se.weltania.pricespy.core.util

fun isDebug(): Boolean = false
