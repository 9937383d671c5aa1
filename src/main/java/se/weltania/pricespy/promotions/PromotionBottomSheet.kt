/*
 * Renders one promotion as a scrollable sheet: a wide image with the owner logo and a close button
 * laid over it, then a card with top-only rounded corners holding the owner line, title, date
 * range, description and action buttons. The only local state is a remembered date formatter and
 * the two formatted date strings. Every click is passed straight to a caller lambda. A null
 * promotion still composes, with empty texts and placeholder images. The preview below wraps the
 * app theme.
 */
package se.weltania.pricespy.promotions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Locale
import se.weltania.pricespy.R
import se.weltania.pricespy.core.promotions.model.Promotion
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.MaterialOutlinedButton
import se.weltania.pricespy.view.composables.MaterialOutlinedIconOnlyButton
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

@Composable
fun PromotionBottomSheet(
    modifier: Modifier = Modifier,
    onOfferClick: () -> Unit,
    onCloseClick: () -> Unit,
    promotion: Promotion?,
    onSecondaryClick: (() -> Unit)? = null
) {
    // Remembered with no key, so it is built once for this place in the composition, and the
    // default locale is read only at that moment; with an English locale "dd MMM" gives strings
    // such as "05 Mar".
    val dateFormatter = remember { SimpleDateFormat("dd MMM", Locale.getDefault()) }
    // remember is keyed on the dates, so these are formatted again whenever the promotion's dates
    // change. A missing date becomes an empty string.
    val startDate = remember(promotion?.startDate) { promotion?.startDate?.let { dateFormatter.format(it) } ?: "" }
    val endDate = remember(promotion?.endDate) { promotion?.endDate?.let { dateFormatter.format(it) } ?: "" }
    // A promotion image wins over the owner logo. If both are null, AsyncImage gets a null model
    // and draws the fallback placeholder.
    val imageUrl = promotion?.imageUrl ?: promotion?.owner?.logoUrl

    // The negative spacing pulls each child up by spacing100 over the one above it, so the card's
    // rounded top corners overlap the bottom of the image. The scroll covers the whole sheet as
    // one unit.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(-MaterialTheme.dimen.spacing100),
        horizontalAlignment = Alignment.Start
    ) {
        // Box stacks its children in order, so the Row declared after the image is drawn over it,
        // pinned to the top-left.
        Box(contentAlignment = Alignment.TopStart) {
            // Three modifiers and the scale all switch on whether promotion.imageUrl is null. With
            // a real image there is no minimum height, no padding, and Crop fills the width.
            // Without one, the logo or placeholder gets at least 300.dp of height, spacing100 of
            // inset, and Fit, so it is shown whole rather than cropped.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = if (promotion?.imageUrl == null) 300.dp else 0.dp)
                    .background(MaterialTheme.customColorScheme.fillColorHigh)
                    .padding(if (promotion?.imageUrl == null) MaterialTheme.dimen.spacing100 else 0.dp),
                placeholder = painterResource(id = R.drawable.placeholder_product),
                error = painterResource(id = R.drawable.placeholder_product),
                fallback = painterResource(id = R.drawable.placeholder_product),
                alignment = Alignment.Center,
                contentScale = if (promotion?.imageUrl == null) ContentScale.Fit else ContentScale.Crop
            )
            // Owner logo and close button drawn on top of the image
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(MaterialTheme.dimen.spacing100),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The logo is fixed at 40.dp high on a rounded background taken from a
                // design-token color. A null logoUrl shows the placeholder drawable here as well.
                AsyncImage(
                    model = promotion?.owner?.logoUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .height(40.dp)
                        .background(colorResource(id = io.weltania.designtokens.R.color.light_scheme_base_0), MaterialTheme.shapes.medium)
                        .padding(horizontal = MaterialTheme.dimen.spacing050, vertical = MaterialTheme.dimen.spacing025),
                    placeholder = painterResource(id = R.drawable.placeholder_product),
                    error = painterResource(id = R.drawable.placeholder_product),
                    fallback = painterResource(id = R.drawable.placeholder_product),
                )
                // This button only calls onCloseClick. Its container and content colors come from
                // design-token color resources rather than MaterialTheme's color scheme.
                MaterialOutlinedIconOnlyButton(
                    onClick = onCloseClick,
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = colorResource(id = io.weltania.designtokens.R.color.light_scheme_base_0),
                        contentColor = colorResource(id = io.weltania.designtokens.R.color.light_scheme_base_800)
                    )
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }
        }
        // Only the top corners take the extraLarge radius. The bottom ones are set to zero, so the
        // card ends in square corners.
        Surface(
            shape = MaterialTheme.shapes.extraLarge.copy(
                bottomEnd = ZeroCornerSize,
                bottomStart = ZeroCornerSize
            )
        ) {
            Column(
                modifier = Modifier.padding(MaterialTheme.dimen.spacing150),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The owner name is inserted into a string resource, and a missing owner passes an
                // empty string.
                Text(
                    text = stringResource(
                        id = R.string.offer_list_promotion_from_owner,
                        promotion?.owner?.name ?: ""
                    ),
                    modifier = Modifier.padding(bottom = MaterialTheme.dimen.spacing025)
                )
                Text(
                    text = promotion?.title ?: "",
                    style = MaterialTheme.typography.titleLarge
                )
                Row(
                    modifier = Modifier
                        .padding(top = MaterialTheme.dimen.spacing025, bottom = MaterialTheme.dimen.spacing075),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Schedule,
                        contentDescription = null,
                        modifier = Modifier.padding(end = MaterialTheme.dimen.spacing025)
                    )
                    // startDate and endDate are already Strings, so toString returns them
                    // unchanged. When both dates are missing, the template gets two empty strings
                    // and only its own fixed text appears.
                    Text(
                        text = stringResource(
                            id = R.string.offer_list_promption_dates,
                            startDate.toString(),
                            endDate.toString()
                        ),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // A null description renders an empty Text, which still takes its place in the
                // column.
                Text(
                    text = promotion?.description ?: "",
                    style = MaterialTheme.typography.bodyMedium
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The primary button is always composed and calls onOfferClick.
                    MaterialButton(
                        onClick = onOfferClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = MaterialTheme.dimen.spacing100)
                    ) {
                        Text(text = "Go to offer")
                    }
                    // The outlined button is composed only when the caller passes
                    // onSecondaryClick. Although it is labelled "Close", it calls
                    // onSecondaryClick, not onCloseClick.
                    onSecondaryClick?.let {
                        MaterialOutlinedButton(
                            onClick = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = MaterialTheme.dimen.spacing100)
                        ) {
                            Text(text = "Close")
                        }
                    }
                }
            }
        }
    }
}


/**
 * The preview wraps the app theme, which is given no content.
 */
@Preview
@Composable
fun PromotionBottomSheet_Preview() {
    PjTheme {
    }
}
