/*
 * Shows a rating row: a smiley image chosen from the numeric rating, the rating as
 * locale-formatted text, and the count in parentheses in a secondary colour; RatingPreview renders
 * it inside PjTheme.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.getSmileyDescriptionResId
import se.weltania.pricespy.util.getSmileyRatingResId

/**
 * isLarge only selects the smiley drawable; the image and text sizes come from fixed theme
 * dimensions.
 */
@Composable
fun Rating(
    isLarge: Boolean,
    rating: Double,
    count: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
    ) {
        // The drawable lookup gets the rating as a Double plus isLarge, while the description
        // lookup gets it converted to Float.
        Image(
            painter = painterResource(id = getSmileyRatingResId(rating, isLarge)),
            contentDescription = stringResource(getSmileyDescriptionResId(rating.toFloat())),
            modifier = Modifier.size(MaterialTheme.dimen.icon066),
        )
        // Keyed on rating, so the formatted string is rebuilt only when the rating changes.
        val scoreTextValue = remember(rating) { derivedStateOf { LocaleInfo.numberFormat(rating, 1, 1) } }
        Text(
            text = scoreTextValue.value,
            style = MaterialTheme.typography.bodySmall,
        )
        // For count 3 this shows "(3)", with no locale formatting of the number.
        Text(
            text = "(${count})",
            color = MaterialTheme.customColorScheme.textColorSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun RatingPreview() {
    PjTheme (
        content = { Rating(true, 2.0, 3) },
    )
}
