package se.weltania.pricespy.core.util

/*
 * Ratings come on a ten-point scale from the API and show on a five-point scale in the app.
 */

fun ratingTenToFive(rating: Float): Float = rating / 2f

fun ratingTenToFive(rating: Double): Double = rating / 2.0

fun ratingTenToFive(rating: Int): Float = rating / 2f

fun ratingFiveToTen(rating: Float): Float = rating * 2f

fun ratingFiveToTen(rating: Double): Double = rating * 2.0
