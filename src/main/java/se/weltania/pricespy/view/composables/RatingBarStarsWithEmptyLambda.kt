/*
 * Shows two configured StarRatingBar examples and then one built only from defaults, in a padded
 * start-aligned column. RatingBarSurfaceWrapperLambda wraps it in a Surface via the companion
 * instance.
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

internal class RatingBarStarsWithEmptyLambda {
    @Composable
    fun invoke() {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The first two bars match RatingBarStarsColumnLambda's. Only the last one differs: it
            // takes every parameter's default instead of a 4.5 rating over ten stars.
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
            StarRatingBar()
        }
    }
    companion object {
        val instance = RatingBarStarsWithEmptyLambda()
    }
}
