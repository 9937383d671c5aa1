/*
 * Draws one shop as a row: a square logo loaded asynchronously by Coil from the given URL, next to
 * the shop name on one line. The name's colour depends on whether the shop is featured.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import se.weltania.pricespy.R

/**
 * A shop: its logo and its name. Shops that are not featured show their name in the secondary
 * text colour.
 */
@Composable
fun Shop(url: String?, name: String, isFeatured: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same store drawable serves as both placeholder and error image, so a logo that is
        // slow or fails to load still leaves an image of the same size. The background colour
        // shows behind any transparent parts of the logo, clipped to the shape.
        AsyncImage(
            model = url,
            contentDescription = null,
            placeholder = painterResource(R.drawable.placeholder_store),
            error = painterResource(R.drawable.placeholder_store),
            modifier = Modifier
                .size(MaterialTheme.dimen.icon200)
                .background(MaterialTheme.customColorScheme.backgroundStoreLogo, MaterialTheme.shapes.extraSmall),
        )
        // One line with an ellipsis keeps a long name from making the row taller, while the logo
        // keeps its fixed size.
        Text(
            text = name,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleSmall,
            color = if (isFeatured) MaterialTheme.colorScheme.onSurface else MaterialTheme.customColorScheme.textColorSecondary,
        )
    }
}
