/*
 * Draws a horizontal row of tappable image ratings, one per IconRatingBarData entry, with each
 * entry given an equal share of the width. IconRatingBar works out from rating and highlight
 * whether each entry is selected, and passes taps back through setRating. IconRating turns the
 * selected flag into animated padding and size, swaps the image, and colors the label. The caller
 * holds the rating; these composables only read it and report the tapped index.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun IconRatingBar(
    data: List<IconRatingBarData>,
    rating: Int,
    setRating: (Int) -> Unit,
    modifier: Modifier = Modifier,
    highlight: Boolean? = null,
) {
    Box(
        modifier =
            modifier
                .padding(8.dp)
                .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .height(80.dp)
                .fillMaxWidth(),

            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,

            ) {
            // An entry is selected only when highlight is true and its index is at or above
            // rating. With five entries, rating 3 and highlight true, indices 3 and 4 are
            // selected. With highlight null or false, no entry is selected.
            data.mapIndexed { index, it ->
                val selected = (highlight == true) && (index >= rating)

                // weight(1f) splits the Row width evenly among the entries. A tap reports the
                // zero-based index, so tapping the first entry calls setRating(0).
                IconRating(
                    data = it,
                    selected = selected,
                    index = index,
                    count = data.size,
                    modifier = Modifier.weight(1f),
                    onClick = { setRating(index) }
                )

            }
        }

    }
}

@Composable
fun IconRating(
    data: IconRatingBarData,
    selected: Boolean,
    index: Int,
    count: Int,
    modifier: Modifier = Modifier,
    animationDuration: Int = 300,
    onClick: () -> Unit,
) {

    // Padding and size change in opposite directions, so a selected image grows mostly upward. An
    // unselected image takes 4 + 44 = 48 dp of height and a selected one 0 + 52 = 52 dp, both
    // inside the 80 dp Row.
    val animaSelectedPadding by animateDpAsState(
        if (selected) 0.dp else 4.dp, tween(
            durationMillis = animationDuration,
            delayMillis = 0,
            easing = LinearEasing,
        ), label = String()
    )
    val animaSelectedSize by animateDpAsState(
        if (selected) 52.dp else 44.dp, tween(
            durationMillis = animationDuration,
            delayMillis = 0,
            easing = LinearEasing,
        ), label = String()
    )

    val animaSelectedColor by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = tween(
            durationMillis = animationDuration,
            delayMillis = 0,
            easing = LinearEasing,
        ),
        label = String()
    )


    val colorMatrix = ColorMatrix()
    colorMatrix.setToSaturation(animaSelectedColor)

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The painter switches images at once when selected changes, while padding and size
        // animate. Clip comes before clickable so the touch ripple keeps the rounded corners.
        // Because size comes before both, only the image area responds to taps, not the top
        // padding.
        Image(
            painter = painterResource(id = if (selected) data.image else data.unSelectedImage),
            contentDescription = null,
            modifier = Modifier
                .padding(top = animaSelectedPadding)
                .size(animaSelectedSize)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = { onClick() })


        )
        Spacer(modifier = Modifier.height(8.dp))
        // A selected label is colored by its position against count / 2, using integer division.
        // With count 5 the split is 2, so indices 0 and 1 are red, index 2 gets the middle color,
        // and 3 and 4 get the last. With count 4, index 2 gets the middle color.
        val textColor =
            if (selected)
                when {
                    index < (count / 2) -> Color.Red
                    index > (count / 2) -> Color(0xFF275A27)
                    else -> Color(0xFFA68724)
                }
            else Color.DarkGray

        Text(
            text = data.label,
            color = textColor,
            fontWeight = if (selected) FontWeight.Bold
            else FontWeight.Normal,
        )

    }
}

@Preview
@Composable
fun IconRatingBar_Preview() {
    PjTheme {

    }
}
