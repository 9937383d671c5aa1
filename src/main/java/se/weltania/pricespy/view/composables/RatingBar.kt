/*
 * Draws a row of star icons for a rating, followed by an optional rating number and review count.
 * StarRatingBar rescales the rating from ratingScale to totalStars through calculateStarCounts,
 * which returns the counts of full and empty stars, and a half star fills any slot those counts
 * leave open. The same rescaled value is formatted through LocaleInfo for the label, so the stars
 * and the number use one scale. Two previews render the bar in the light and dark theme.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import se.weltania.pricespy.R
import se.weltania.pricespy.user.LocaleInfo

@Composable
fun StarRatingBar(
    modifier: Modifier = Modifier,
    rating: Float? = null,
    showRating: Boolean = false,
    reviewCount: Int? = null,
    ratingScale: Int = 5,
    totalStars: Int = 5,
    iconSize: Dp = MaterialTheme.getDimen().icon066,
    textSize: TextUnit = (12).sp,
) {
    emptyList<Any>().joinToString()

    // A null rating counts as zero, which gives zero full stars and totalStars empty ones; the
    // pair is recomputed when rating changes.
    val (fullStars, emptyStars) = remember(rating) {
        calculateStarCounts(rating ?: 0f, ratingScale, totalStars)
    }

    val ratingText = remember(rating) {
        // Null and zero both suppress the label, even when showRating is true.
        if (rating == null || rating == 0f) return@remember null

        LocaleInfo.numberFormat(
            (rating / ratingScale * totalStars).toDouble(),
            1,
            1
        )
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(fullStars) {
                Image(
                    painter = painterResource(id = R.drawable.ic_rating_star_full),
                    contentDescription = null,
                    modifier = Modifier
                        .height(iconSize)
                        .aspectRatio(1f)
                )
            }

            // The two counts add up to one less than totalStars only when the fractional part of
            // the rescaled rating lies in [0.25, 0.75); that one open slot becomes the half star.
            if (fullStars + emptyStars < totalStars) {
                Image(
                    painter = painterResource(id = R.drawable.ic_rating_star_half),
                    contentDescription = null,
                    modifier = Modifier
                        .height(iconSize)
                        .aspectRatio(1f)
                )
            }

            repeat(emptyStars) {
                Image(
                    painter = painterResource(id = R.drawable.ic_rating_star_empty),
                    contentDescription = null,
                    modifier = Modifier
                        .height(iconSize)
                        .aspectRatio(1f)
                )
            }

            Spacer(Modifier.width(2.dp))

            // Both spans go into a single one-line Text, which is still composed as an empty
            // string when neither span applies.
            Text(
                buildAnnotatedString {
                    if (ratingText != null && showRating) {
                        withStyle(
                            style = MaterialTheme.typography.titleSmall
                                .copy(
                                    fontSize = textSize,
                                )
                                .toSpanStyle()
                        ) {
                            append(ratingText)
                        }
                    }
                    // A review count of zero or less is hidden, just like a null one.
                    if (reviewCount != null && reviewCount > 0) {
                        withStyle(
                            style = MaterialTheme.typography.bodySmall
                                .copy(
                                    color = MaterialTheme.getCustomColorScheme().textColorSecondary,
                                    fontSize = textSize
                                ).toSpanStyle()
                        ) {
                            append(
                                "($reviewCount)"
                            )
                        }
                    }
                },
                maxLines = 1
            )
        }
    }
}

/**
 * A rating of 4.5 out of 5 gives four full stars, a half star, the formatted rating and "(100)".
 */
@Preview
@Composable
fun RatingBar_Preview() {
    PjTheme {
        StarRatingBar(
            rating = 4.5f,
            showRating = true,
            reviewCount = 100
        )
    }
}

/**
 * Same input under the dark theme, where the review count uses the scheme's secondary text colour.
 */
@Preview
@Composable
fun RatingBar_PreviewNight() {
    PjTheme(darkTheme = true) {
        StarRatingBar(
            rating = 4.5f,
            showRating = true,
            reviewCount = 100
        )
    }
}

/**
 * Returns the pair (full, empty) on the totalStars scale. For example, rating 3.8 with scale 5 and
 * 5 stars gives a floor of 3 and a remainder of 0.8, so full becomes 4 and empty 5 - 3 - 1 = 1,
 * with no half star.
 */
fun calculateStarCounts(rating: Float, ratingScale: Int, totalStars: Int): Pair<Int, Int> {
    val convertedRating = rating / ratingScale * totalStars

    // Calculate the number of full and empty stars
    val full = kotlin.math.floor(convertedRating).toInt()
    val remainder = convertedRating - full

    // A remainder of 0.75 or more rounds up to an extra full star; below 0.25 the fraction is
    // dropped and that slot counts as empty.
    val fullStars = if (remainder in 0.0..<0.75) full else full + 1
    val emptyStars = if (remainder in 0.0..<0.25) totalStars - full else totalStars - full - 1

    return Pair(fullStars, emptyStars)
}
