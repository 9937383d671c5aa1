/*
 * Draws favourite list thumbnails. One is a clickable card whose border width and colour, plus a
 * tick in the top end corner, show whether the list is selected. The other is the thumbnail image
 * used inside it. The image shows an icon for saved searches and loads product images with Coil,
 * using a product placeholder for loading, failed and missing images.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.core.favorites.FavoriteListThumbnail
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/**
 * A list's picture (its latest product's image, or a search icon for a saved search) on a card that
 * is outlined and ticked while [selectedForContainingList].
 */
@Composable
fun FavoriteListCardSelectable(
    modifier: Modifier = Modifier,
    onSelect: () -> Unit,
    thumbnail: FavoriteListThumbnail?,
    selectedForContainingList: Boolean,
) {
    // Selected cards get the active border width and the primary colour; unselected ones get the
    // normal width and secondary900.
    Card(
        onClick = onSelect,
        modifier = modifier,
        border = BorderStroke(
            width = dimensionResource(
                if (selectedForContainingList) R.dimen.favorites_bottom_sheet_add_list_active_border_width
                else R.dimen.favorites_bottom_sheet_add_list_border_width
            ),
            color = if (selectedForContainingList) MaterialTheme.customColorScheme.primary else MaterialTheme.customColorScheme.secondary900,
        ),
    ) {
        FavoriteListThumbnailImage(thumbnail, Modifier.fillMaxSize())
        if (selectedForContainingList) {
            // The tick sits in the top end corner, inset by spacing025, and is drawn over the
            // thumbnail.
            Box(Modifier.fillMaxSize().padding(MaterialTheme.dimen.spacing025), contentAlignment = Alignment.TopEnd) {
                Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = MaterialTheme.customColorScheme.primary)
            }
        }
    }
}

/** A list's thumbnail: the product image, or a search icon for a saved search. */
@Composable
fun FavoriteListThumbnailImage(thumbnail: FavoriteListThumbnail?, modifier: Modifier = Modifier) {
    Box(modifier.padding(MaterialTheme.dimen.spacing050), contentAlignment = Alignment.Center) {
        // A Search thumbnail shows an icon labelled with its name. Anything else goes to
        // AsyncImage: a Product passes its imageUrl, and a null thumbnail gives a null model,
        // which Coil answers with the fallback placeholder.
        when (thumbnail) {
            is FavoriteListThumbnail.Search -> Icon(Icons.Filled.Search, contentDescription = thumbnail.name)
            else -> AsyncImage(
                model = (thumbnail as? FavoriteListThumbnail.Product)?.imageUrl,
                contentDescription = null,
                placeholder = painterResource(R.drawable.placeholder_product),
                error = painterResource(R.drawable.placeholder_product),
                fallback = painterResource(R.drawable.placeholder_product),
            )
        }
    }
}
