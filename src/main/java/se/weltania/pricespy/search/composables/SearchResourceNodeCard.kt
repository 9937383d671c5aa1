/*
 * Draws a clickable search-result card: a circular 96dp image above a centred name. The node's
 * concrete type decides the name, the image URL and the placeholder painter. The URL goes to
 * Coil's AsyncImage, which shows that painter while loading, on error and when the URL is null. A
 * click anywhere in the column passes the same node back, typed as Node, so callers get their own
 * subtype.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.model.SearchBrand
import se.weltania.pricespy.core.search.model.SearchCategory
import se.weltania.pricespy.core.search.model.SearchResourceNode
import se.weltania.pricespy.core.search.model.SearchStore
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

@Composable
fun <Node : SearchResourceNode> SearchResourceNodeCard(
    node: Node,
    modifier: Modifier = Modifier,
    onClick: (Node) -> Unit,
) {
    // Branches are tested in order, so a node matching several types takes the first. Every branch
    // calls painterResource, so one placeholder is always resolved.
    val (name, imageUrl, placeholder) = when (node) {
        is SearchCategory -> {
            Triple(node.name, node.imageUrl, painterResource(id = R.drawable.placeholder_product))
        }

        is SearchBrand -> {
            Triple(node.name, node.logoUrl, painterResource(id = R.drawable.placeholder_product))
        }

        is SearchStore -> {
            // Without an explicit logo URL, the store logo is taken from the site's image CDN.
            val imageUrl = when {
                // Only featured stores or stores with hasLogo get an image; the rest get null and
                // show the shopping-bag placeholder. For example, store id 42 with no logoUrl
                // gives "<imagesCdnBaseUrl>/g/ftg_logos/store_42.png".
                node.isFeatured || node.hasLogo -> {
                    node.logoUrl ?: "${LocaleInfo.getSite().imagesCdnBaseUrl}/g/ftg_logos/store_${node.id}.png"
                }
                else -> null
            }
            val placeholder = painterResource(id = R.drawable.ic_placeholder_store_shopping_bags)
            Triple(node.name, imageUrl, placeholder)
        }

        else -> {
            // Any other node subtype shows an empty name and the product placeholder.
            Triple(null, null, painterResource(id = R.drawable.placeholder_product))
        }
    }

    Surface(modifier = modifier) {
        // The click handler sits on the Column, so the whole column inside the Surface, image and
        // text, reacts to taps.
        Column(
            modifier = Modifier
                .clickable { onClick(node) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding comes after clip and background, so the logo is inset inside the filled
            // circle rather than touching its edge.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.customColorScheme.fillColorLow)
                    .padding(MaterialTheme.dimen.spacing100),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.Fit
            )
            // A null name renders as an empty string.
            Text(
                text = name ?: "",
                modifier = Modifier
                    .padding(top = MaterialTheme.dimen.spacing050),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
