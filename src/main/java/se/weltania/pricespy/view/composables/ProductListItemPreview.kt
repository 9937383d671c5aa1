/*
 * Shows a product list row with sample data in the Compose preview, so its layout can be seen
 * without running the app. The image is a local drawable, and the call to action is the
 * starting-at line right-aligned above the price.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R

@Preview
@Composable
fun ProductListItemPreview() {
    // Wrapped in PjTheme so the preview resolves the MaterialTheme colours and typography.
    PjTheme {
        // onClick does nothing, so tapping the row in an interactive preview has no effect.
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
                        // The 4 dp spacer keeps the small starting-at line apart from the larger
                        // price below it.
                        Spacer(modifier = Modifier.height(4.dp))
                        ProductListPrice("$18,245")
                    }
                }
            },
        )
    }
}
