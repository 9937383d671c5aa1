/*
 * Maps rating values to smiley and star badges, description strings and count labels, and converts
 * between server ratings and badge drawables through ratingTenToFive and ratingFiveToTen. Each
 * when block tests closed ranges in order, so a boundary value such as 1.0 or 2.0 lands in the
 * lower bucket. The functions keep no state, and only formatRatingCount reads MAX_RATING_COUNT.
 */
package se.weltania.pricespy.util

import androidx.annotation.DrawableRes
import java.math.BigDecimal
import se.weltania.pricespy.R
import se.weltania.pricespy.core.util.ratingFiveToTen
import se.weltania.pricespy.core.util.ratingTenToFive
import se.weltania.pricespy.user.LocaleInfo
import kotlin.math.roundToLong

/**
 * Counts at or above this value are shown as this number followed by a plus sign.
 */
const val MAX_RATING_COUNT = 500

/**
 * Ranges are checked in order, so 2.0 gets description_1 and any value above 4.0 gets
 * description_4.
 */
internal fun getSmileyDescriptionResId(rating: Float): Int =
  when (rating) {
    in 0.0..1.0 -> R.string.rating__emoji_description_0
    in 1.0..2.0 -> R.string.rating__emoji_description_1
    in 2.0..3.0 -> R.string.rating__emoji_description_2
    in 3.0..4.0 -> R.string.rating__emoji_description_3
    else -> R.string.rating__emoji_description_4
  }

@DrawableRes
fun getSmileyRatingResId(rating: Float, featured: Boolean): Int =
  getSmileyRatingResId(rating.toDouble(), featured)

@DrawableRes
fun getSmileyRatingResId(rating: Double, featured: Boolean) = when (rating) {
  in 0.0..1.0 -> if (featured) R.drawable.ic_shop_rating_badge_0 else R.drawable.ic_shop_rating_badge_0_unfeatured
  in 1.0..2.0 -> if (featured) R.drawable.ic_shop_rating_badge_1 else R.drawable.ic_shop_rating_badge_1_unfeatured
  in 2.0..3.0 -> if (featured) R.drawable.ic_shop_rating_badge_2 else R.drawable.ic_shop_rating_badge_2_unfeatured
  in 3.0..4.0 -> if (featured) R.drawable.ic_shop_rating_badge_3 else R.drawable.ic_shop_rating_badge_3_unfeatured
  else -> if (featured) R.drawable.ic_shop_rating_badge_4 else R.drawable.ic_shop_rating_badge_4_unfeatured
}

/**
 * At each boundary the lower grade wins: 1.0 is terrible, 2.0 bad, 3.0 OK and 4.0 good, and only
 * values above 4.0 count as excellent.
 */
fun Float.isOKRating() = this in 2.1f..3.0f
fun Float.isBadRating() = this.toDouble() in 1.1..2.0
fun Float.isTerribleRating() = this.toDouble() in 0.0..1.0
fun Float.isGoodRating() = this in 3.1f..4.0f
fun Float.isExcellentRating() = this.toDouble() > 4.0

/**
 * For example, 120 is formatted as it is, while 1200 becomes the formatted 500 followed by "+".
 */
fun formatRatingCount(count: Int): String =
  when {
    count < MAX_RATING_COUNT -> LocaleInfo.numberFormat(count)!!
    else -> "${LocaleInfo.numberFormat(MAX_RATING_COUNT)}+"
  }

/**
 * Halves the value and rounds it to one decimal: 8.5 gives 4.25, then 42.5, which rounds to 43 and
 * then to 4.3.
 */
fun calculateRating(rating: BigDecimal): Double {
  return rating.toDouble().div(2.0).times(10).roundToLong() / 10.0
}

@DrawableRes
fun serverRatingToDrawableResPair(rating: Float): Pair<Int, Int>? {
  // Only exact whole results from 1 to 5 match a featured and unfeatured badge pair; any
  // fractional or out-of-range result returns null.
  val ratingCalculated = ratingTenToFive(rating)
  return when {
    1f == ratingCalculated -> Pair(R.drawable.ic_shop_rating_badge_0, R.drawable.ic_shop_rating_badge_0_unfeatured)
    2f == ratingCalculated -> Pair(R.drawable.ic_shop_rating_badge_1, R.drawable.ic_shop_rating_badge_1_unfeatured)
    3f == ratingCalculated -> Pair(R.drawable.ic_shop_rating_badge_2, R.drawable.ic_shop_rating_badge_2_unfeatured)
    4f == ratingCalculated -> Pair(R.drawable.ic_shop_rating_badge_3, R.drawable.ic_shop_rating_badge_3_unfeatured)
    5f == ratingCalculated -> Pair(R.drawable.ic_shop_rating_badge_4, R.drawable.ic_shop_rating_badge_4_unfeatured)
    else -> null
  }
}

/**
 * Only featured badge ids are recognised; unfeatured or unknown ids fall back to 0f before
 * conversion, and toInt drops any fraction.
 */
fun drawableResToServerRating(@DrawableRes resId: Int): Int {
  val ratingFiveScale = when (resId) {
    R.drawable.ic_shop_rating_badge_0 -> 1f
    R.drawable.ic_shop_rating_badge_1 -> 2f
    R.drawable.ic_shop_rating_badge_2 -> 3f
    R.drawable.ic_shop_rating_badge_3 -> 4f
    R.drawable.ic_shop_rating_badge_4 -> 5f
    else -> 0f
  }
  return ratingFiveToTen(ratingFiveScale).toInt()
}

/**
 * An unfeatured badge ignores the rating; otherwise 2.0 still gets star_1 and 3.0 gets star_2.
 */
@DrawableRes
fun getStarRatingResId(rating: Double, featured: Boolean): Int =
  when {
    !featured -> R.drawable.ic_shop_rating_badge_star_unfeatured
    rating in 0.0..2.0 -> R.drawable.ic_shop_rating_badge_star_1
    rating in 2.1..3.0 -> R.drawable.ic_shop_rating_badge_star_2
    else -> R.drawable.ic_shop_rating_badge_star_3
  }
