/*
 * Renders one favorited product as an outlined card with two rows split by a divider. The top row
 * holds the product image, a name of up to three lines, and share and settings icon buttons. The
 * bottom row holds the latest price change, the regular price summary and an alert button. The
 * card keeps no state: the card itself and each button hand their clicks to lambdas from the
 * caller. The helpers below format the alert button's label and the unit and total price, and two
 * previews render the card with sample data.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.favorites.FavoriteItem
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.user.currencyFormat
import se.weltania.pricespy.view.composables.AlertPriceChangeVertical
import se.weltania.pricespy.view.composables.MaterialOutlinedButton
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/**
 * The card is drawn entirely from its arguments. When alerts is null, or it has no max price, the
 * alert button shows the set-alert label instead of a price.
 */
@Composable
fun FavoriteItemCard(
    favoriteProduct: FavoriteItem.FavoriteProduct,
    settings: () -> Unit,
    share: () -> Unit,
    editAlert: () -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    alerts: Alerts? = null,
) {
    val product = favoriteProduct.product
    // Padding comes before combinedClickable, so the outer margin is not clickable. The icon
    // buttons and the alert button inside handle their own taps rather than triggering onClick.
    OutlinedCard(
        modifier = Modifier.padding(MaterialTheme.dimen.spacing050)
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick
            ),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = MaterialTheme.dimen.spacing050),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // This is the only weighted child in its row, so the 0.9f value does not act as a
                // ratio. The unweighted icon row is measured first, and this row takes all the
                // width that is left.
                Row(
                    modifier = Modifier.weight(0.9f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The image box and the name box split this row by weight. The image gets 0.3
                    // / 1.3, about 23 percent, and the name gets about 77 percent.
                    Box(modifier = Modifier.weight(0.3f), contentAlignment = Alignment.Center) {
                        // The same placeholder drawable is shown while loading, after a load
                        // error, and as the fallback when imageUrl is null. The card therefore
                        // never shows an empty image slot.
                        AsyncImage(
                            model = product.imageUrl,
                            contentDescription = product.name,
                            modifier = Modifier.padding(MaterialTheme.dimen.spacing025),
                            placeholder = painterResource(R.drawable.placeholder_product),
                            error = painterResource(R.drawable.placeholder_product),
                            fallback = painterResource(R.drawable.placeholder_product)
                        )
                    }

                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing025),
                            verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Long names are cut off after three lines, which caps the height of
                            // the top row.
                            Text(
                                product.name,
                                style = MaterialTheme.typography.titleSmall,
                                maxLines = 3
                            )
                        }

                    }
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both icon buttons call the caller's lambdas directly. Their content
                    // descriptions are literal strings, not string resources.
                    IconButton(onClick = share) {
                        Icon(
                            imageVector = Icons.Filled.Share,
                            contentDescription = "Dela"
                        )
                    }
                    IconButton(onClick = settings) {
                        Icon(
                            imageVector = Icons.Filled.Settings,
                            contentDescription = "Inställningar"
                        )
                    }
                }

            }

            HorizontalDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = MaterialTheme.dimen.spacing050,
                        vertical = MaterialTheme.dimen.spacing100
                    ),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This column has weight 1f and takes its share of the width even when it draws
                // nothing.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The amount is copied into a local val so that the null check below can
                    // smart-cast it to non-null.
                    val latestPriceChangeAmount = product.latestPriceChangeAmount
                    // A price change appears only when both the date and the amount are non-null.
                    // The previews pass a 190f amount with a null date, so no change is drawn
                    // there.
                    product.latestPriceChangeDate?.let {
                        if(latestPriceChangeAmount != null) {
                            AlertPriceChangeVertical(change = latestPriceChangeAmount, it)
                        }
                    }

                }
                // The price summary appears only when both priceSummary and its regular value
                // exist. If it is absent, the change column is the only weighted child and takes
                // all the space the alert button leaves.
                product.priceSummary?.regular?.let {
                    PriceSummary(
                        price = it.toDouble(),
                        modifier = Modifier.weight(1f),
                        quantity = favoriteProduct.quantity
                    )
                }
                // The alert button has no weight, so it is measured first at its natural width.
                // Its price comes from the alert's max price excluding shipping, and that price is
                // null when alerts or maxPrice is null.
                AlertButton(
                    onClick = editAlert,
                    price = alerts?.maxPrice?.exclShipping
                )
            }
        }

    }
}

/**
 * The button shows either a formatted price or an icon with the set label, never both.
 */
@Composable
fun AlertButton(
    onClick: () -> Unit,
    price: Double? = null
) {
    MaterialOutlinedButton(onClick = onClick) {
        // With a price such as 300.0, the button shows only currencyFormat(300.0), with no bell
        // icon.
        if (price != null) {
            Text(currencyFormat(price))
        } else {
            // The icon has a null content description because the label text next to it already
            // gives its meaning.
            Icon(
                imageVector = Icons.Outlined.Notifications,
                contentDescription = null,
                modifier = Modifier.padding(end = MaterialTheme.dimen.spacing025)
            )
            Text(
                stringResource(R.string.favorite_list_button_set),
                maxLines = 1
            )
        }
    }
}

/**
 * This preview passes an alert with a max price of 300.0, so the alert button shows a price.
 * Because priceSummary is null and the change date is null, the bottom row shows neither a price
 * summary nor a price change.
 */
@Preview
@Composable
fun FavoriteItemCard_Preview() {
    PjTheme {
        FavoriteItemCard(
            favoriteProduct = FavoriteItem.FavoriteProduct(
                id = 1,
                quantity = 2,
                product = SmallProduct(
                    id = "123456",
                    name = "Noble Audio Falcon Alpha Hybrid In Ear Headphones",
                    priceSummary = null,
                    isAvailable = true,
                    imageUrl = null,
                    latestPriceChangeAmount = 190f,
                    latestPriceChangeDate = null
                )
            ),
            settings = {},
            share = {},
            editAlert = {}, onClick = {}, onLongClick = {},
            alerts = Alerts(
                createdAt = null, id = "2",
                product = Product(id = "123456", name = "Noble Audio Falcon Alpha Hybrid In Ear Headphones"),
                maxPrice = Alerts.MaxPrice(exclShipping = 300.0),
                includeRefurbishedOffers = null, minPriceChange = null, minShopRating = null, onlyFeaturedShops = null,
                onlyInStockOffers = null, priceChangeType = null, shopSettings = null,
            )
        )
    }
}
/**
 * This preview matches the one above except for the alert id and a max price of 200.0. Comparing
 * the two shows how the alert button's label changes with the price.
 */
@Preview
@Composable
fun FavoriteItemCard_WithAlert_Preview() {
    PjTheme {
        FavoriteItemCard(
            favoriteProduct = FavoriteItem.FavoriteProduct(
                id = 1,
                quantity = 2,
                product = SmallProduct(
                    id = "123456",
                    name = "Noble Audio Falcon Alpha Hybrid In Ear Headphones",
                    priceSummary = null,
                    isAvailable = true,
                    imageUrl = null,
                    latestPriceChangeAmount = 190f,
                    latestPriceChangeDate = null
                )
            ),
            alerts = Alerts(
                createdAt = null, id = "1",
                product = Product(id = "123456", name = "Noble Audio Falcon Alpha Hybrid In Ear Headphones"),
                maxPrice = Alerts.MaxPrice(exclShipping = 200.0),
                includeRefurbishedOffers = null, minPriceChange = null, minShopRating = null, onlyFeaturedShops = null,
                onlyInStockOffers = null, priceChangeType = null, shopSettings = null,
            ),
            settings = {},
            share = {},
            editAlert = {}, onClick = {}, onLongClick = {}
        )
    }
}

/**
 * The unit price is always shown. A multiplier badge and a total are added only when quantity is
 * above 1, so a quantity of 1, zero or a negative number gives the unit price alone.
 */
@Composable
fun PriceSummary(modifier: Modifier = Modifier, price: Double, quantity: Int = 1) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(currencyFormat(price), style = MaterialTheme.typography.titleMedium)
        if (quantity > 1) {

            Row(
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Surface uses the background color to give the multiplier badge a small
                // contrasting chip behind the text.
                Surface(shape = MaterialTheme.shapes.extraSmall, color = MaterialTheme.colorScheme.background) {

                    Text(
                        text = "×$quantity",
                        modifier = Modifier.padding(horizontal = 2.dp),
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                // The total is quantity times unit price, formatted the same way as the unit
                // price. For example, a price of 150.0 with quantity 2 shows a "×2" badge followed
                // by currencyFormat(300.0) in the secondary text color.
                Text(
                    currencyFormat(quantity.toDouble() * price),
                    color = MaterialTheme.customColorScheme.textColorSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

        }
    }
}
