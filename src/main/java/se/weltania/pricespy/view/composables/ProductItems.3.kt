package se.weltania.pricespy.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R

@Preview
@Composable
fun ProductListItemPreview() {
    // Wrapped in PjTheme so the preview resolves the MaterialTheme colours and typography.
    PjTheme {
        ProductListItem(
            head = "Apple MacBook Pro",
            subHead = "Mac Apple M2 Pro/32GB/512GB/10C CPU/16C GPU/SWE",
            rank = "Best Seller Weekly",
            onClick = { },
            image = {
                Image(
                    painter = painterResource(id = R.drawable.laptop_skeleton),
                    contentDescription = null,
                )
            },
            cta = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // End alignment right-aligns the label and the price.
                    Column(
                        horizontalAlignment = Alignment.End,
                    ) {
                        ProductStartingPrice("Starting at")
                        Spacer(modifier = Modifier.height(4.dp))
                        ProductListPrice("$18,245")
                    }
                }
            },
        )
    }
}

// Small rounded, slightly translucent badge showing a popularity rank text.
@Composable
fun ProductPopularityRankBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Inverse-on-surface text pairs with the inverse-surface fill below, which keeps the badge
    // readable whatever the theme.
    val textStyle: TextStyle = MaterialTheme.typography.labelSmall.copy(
        color = MaterialTheme.colorScheme.inverseOnSurface,
    )

    // Order matters: alpha comes before background, so the 0.9 opacity covers both the fill and
    // the text. Background comes before padding, so the fill spans the 6dp by 2dp inset around the
    // text. The caller's modifier is applied first, outside all of these.
    Text(
        text = text,
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .alpha(0.9f)
            .background(
                color = MaterialTheme.colorScheme.inverseSurface,
                shape = RoundedCornerShape(2.dp),
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
        style = textStyle,
    )
}
