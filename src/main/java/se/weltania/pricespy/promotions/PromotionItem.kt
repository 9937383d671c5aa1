/*
 * Renders one promotion as a clickable outlined card: a cropped banner image with the owner's logo
 * overlaid in its top corner, then the owner name, title and a date-range row. The start and end
 * dates are formatted with a remembered day-month formatter and placed into a string resource. The
 * caller supplies a modifier for the card and a click handler, which receives the shown promotion.
 */
package se.weltania.pricespy.promotions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import java.text.SimpleDateFormat
import java.util.Locale

import se.weltania.pricespy.R
import se.weltania.pricespy.core.promotions.model.Promotion
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.dimen

@Composable
fun PromotionItem(
    promotion: Promotion,
    onClick: (Promotion) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The formatter is created once per composition and reused, because SimpleDateFormat is costly
    // to build; "dd MMM" in an English locale turns 5 March into "05 Mar".
    val format = remember { SimpleDateFormat("dd MMM", Locale.getDefault()) }
    // Keyed on the date, so the text is reformatted only when the promotion's start date changes,
    // not on every recomposition.
    val startDateText = remember(promotion.startDate) { format.format(promotion.startDate) }
    val endDateText = remember(promotion.endDate) { format.format(promotion.endDate) }

    // The whole card is the click target, and the callback gets back the same promotion object.
    // The 350 dp minimum height gives the two weighted halves below room to share.
    OutlinedCard(
        onClick = { onClick(promotion) },
        modifier = modifier
            .heightIn(min = 350.dp)
            .padding(vertical = MaterialTheme.dimen.spacing050)
    ) {

        // Both this image box and the text column use weight 1f, so they split the card's height
        // equally.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Promotions without their own image show the owner's logo as the banner; if that is
            // also null, Coil shows the fallback painter.
            val imageUrl = promotion.imageUrl ?: promotion.owner.logoUrl

            // Crop scaling fills the full width and cuts off overflow rather than letterboxing.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                placeholder = painterResource(R.drawable.placeholder_product),
                error = painterResource(R.drawable.placeholder_product),
                fallback = painterResource(R.drawable.placeholder_product),
                contentScale = ContentScale.Crop
            )

            // Box draws its children in order, so this logo badge sits on top of the banner at the
            // top-start corner.
            Box(
                modifier = Modifier.padding(MaterialTheme.dimen.spacing050),
                contentAlignment = Alignment.TopStart
            ) {
                // A base-colour background with rounded corners and inner padding keeps the logo
                // readable over any banner image.
                AsyncImage(
                    model = promotion.owner.logoUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .height(40.dp)
                        .background(
                            color = colorResource(io.weltania.designtokens.R.color.light_scheme_base_0),
                            shape = MaterialTheme.shapes.medium
                        )
                        .padding(
                            horizontal = MaterialTheme.dimen.spacing050,
                            vertical = MaterialTheme.dimen.spacing025
                        ),
                    placeholder = painterResource(R.drawable.placeholder_product),
                    error = painterResource(R.drawable.placeholder_product),
                    fallback = painterResource(R.drawable.placeholder_product)
                )
            }
        }

        // fill = true makes the column take its full half of the card even when the title is
        // short.
        Column(
            modifier = Modifier
                .weight(1f, fill = true)
                .fillMaxWidth()
                .padding(MaterialTheme.dimen.spacing050),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = promotion.owner.name)
            Text(
                text = promotion.title,
                style = MaterialTheme.typography.titleLarge,
                maxLines = 3
            )
            // Takes up the column's leftover height, pushing the date row to the bottom of the
            // card.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.padding(
                    top = MaterialTheme.dimen.spacing025,
                    bottom = MaterialTheme.dimen.spacing100
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon is decorative, so it has no content description; the dates beside it
                // carry the meaning.
                Icon(
                    imageVector = Icons.Default.Schedule,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = MaterialTheme.dimen.spacing025)
                        .size(MaterialTheme.dimen.icon066)
                )

                // Non-breaking spaces keep each date on one line
                Text(
                    text = stringResource(
                        id = R.string.offer_list_promption_dates,
                        startDateText.replace(' ', '\u00a0'),
                        endDateText.replace(' ', '\u00a0')
                    ),
                    style = MaterialTheme.typography.bodySmall.copy(
                        lineBreak = LineBreak.Heading,
                        hyphens = Hyphens.Auto
                    ),
                    modifier = Modifier.align(Alignment.Top)
                )
            }
        }
    }
}

/**
 * Preview entry point; its body is placed inside PjTheme.
 */
@Composable
@Preview
fun PromotionItem_Preview() {
    PjTheme {
    }
}
