/*
 * Extension forms of the Double rating converters, delegating to them.
 */
package se.weltania.pricespy.core.util

fun Double.ratingTenToFive(): Double = ratingTenToFive(this)

fun Double.ratingFiveToTen(): Double = ratingFiveToTen(this)
