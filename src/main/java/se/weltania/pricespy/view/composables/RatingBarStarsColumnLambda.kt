/*
 * Lays out three StarRatingBar examples in a padded column aligned to the start.
 * RatingBarSurfaceLambda draws this column inside a Surface through the shared companion instance.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Suppress("ktlint")
internal class RatingBarStarsColumnLambda {
    @Composable
    fun invoke() {
        // SpaceBetween only spreads the bars when the column is given more height than they need;
        // at its natural height they sit stacked inside the 8 dp padding.
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Three variants: small stars with decimals shown, large stars with larger text, and a
            // 4.5 rating drawn as nine of ten stars.
            StarRatingBar(
                rating = 3.4F,
                iconSize = 16.dp,
                showRating = true,
                textSize = 12.sp,
                reviewCount = 999,
            )
            // or
            StarRatingBar(
                rating = 2.8F,
                iconSize = 32.dp,
                textSize = 24.sp,
                reviewCount = 999,
            )
            // or
            StarRatingBar(
                rating = 4.5F,
                totalStars = 10,
            )
        }
    }
    companion object {
        /**
         * Callers reach invoke through this single instance rather than creating their own.
         */
        val instance = RatingBarStarsColumnLambda()
    }
}
