package se.weltania.pricespy.view.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.core.uimodel.ProductDisplayable

// Header of a product item: its image, name and rating.
@Composable
fun ProductItemHeader(
    product: ProductDisplayable,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(
                    vertical = MaterialTheme.dimen.spacing050
                )
                .wrapContentHeight()
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same drawable covers all three states: while the image loads, when loading
                // fails, and when imageUrl is null. The image is decorative, so screen readers
                // skip it and read the name below. The background is applied before the padding,
                // so it fills the whole fixed-size box and the image sits inset by spacing025
                // inside it.
                AsyncImage(
                    model = product.imageUrl,
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.placeholder_product),
                    error = painterResource(R.drawable.placeholder_product),
                    fallback = painterResource(R.drawable.placeholder_product),
                    modifier = Modifier
                        .size(MaterialTheme.dimen.productImageGridItemCompact)
                        .background(MaterialTheme.customColorScheme.backgroundImage, MaterialTheme.shapes.small)
                        .padding(MaterialTheme.dimen.spacing025)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The weight gives this column the width left beside the image, so a long
                        // name wraps and ellipsizes there instead of overflowing.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Two lines at most keeps the header height bounded.
                            Text(
                                text = product.name,
                                style = MaterialTheme.typography.titleLarge,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                                fontWeight = FontWeight.Bold,
                            )
                            // No rating bar is drawn without a summary; a null rating is still
                            // passed through.
                            product.userReviewsSummary?.let {
                                StarRatingBar(
                                    rating = it.rating?.toFloat(),
                                    reviewCount = it.count,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
