/*
 * Builds the experts block as one column: a header with a link, a description, and a scrolling row
 * of up to five avatars plus a bubble counting the rest. Below these come a second scrolling row
 * of content cards and a tappable note. Apart from each row's scroll position it holds no state;
 * every tap goes to one of the caller's callbacks. ExpertContentCard draws the inside of each card
 * and picks the picture, type label and author line by content type.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.ModuleHeader
import se.weltania.pricespy.view.composables.dimen

/**
 * Caps how many avatars are drawn; the "+N" bubble is worked out from this cap and expertCount.
 */
private const val SHOWN_EXPERTS = 5

/**
 * The experts summary: the hub link in the header, the experts' avatars (with the count of the
 * others, which opens the hub), the latest tests and toplists, and the independence note at the
 * bottom. A toplist's product images open the toplist.
 */
@Composable
fun ModuleExperts(
    expertCount: Int,
    experts: List<ExpertContent.ExpertProfile>,
    featuredContent: List<ExpertContent>,
    onHeaderClick: () -> Unit,
    onFooterClick: () -> Unit,
    onExpertClick: (expert: ExpertContent) -> Unit,
    onMoreClick: () -> Unit,
    onProductClick: (content: ExpertContent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = MaterialTheme.dimen
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(spacing.spacing050)) {
        ModuleHeader(
            modifier = Modifier.padding(horizontal = spacing.spacing100),
            title = stringResource(R.string.pj_experts_title),
            content = {
                MaterialTextButton(onClick = onHeaderClick) {
                    Text(stringResource(R.string.pj_experts_open_expert_hub))
                }
            },
        )
        Text(
            text = stringResource(R.string.pj_experts_description),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(horizontal = spacing.spacing100),
        )
        // Padding comes after horizontalScroll, so the side inset belongs to the scrolled content
        // and moves with it. Each row remembers its own scroll state, so the two rows scroll
        // independently.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = spacing.spacing100),
            horizontalArrangement = Arrangement.spacedBy(spacing.spacing050),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An avatar tap passes the profile itself to onExpertClick, the same callback the
            // content cards use.
            experts.take(SHOWN_EXPERTS).forEach { expert ->
                Column(
                    modifier = Modifier.width(64.dp).clickable { onExpertClick(expert) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AsyncImage(
                        model = expert.avatarUrl,
                        contentDescription = expert.name,
                        modifier = Modifier.size(48.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop,
                        placeholder = painterResource(R.drawable.placeholder_product),
                        error = painterResource(R.drawable.placeholder_product),
                    )
                    // A null firstName shows as an empty line.
                    Text(text = expert.firstName.orEmpty(), style = MaterialTheme.typography.bodySmall, maxLines = 1)
                }
            }
            // Counts from expertCount, not from the list, so the bubble can count experts that
            // have no profile in the list. Example: expertCount 12 with 8 profiles gives 5 shown
            // and "+7"; expertCount 4 with 8 profiles gives −1, so no bubble is drawn.
            val others = expertCount - experts.take(SHOWN_EXPERTS).size
            if (others > 0) {
                Surface(
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.secondaryContainer,
                    modifier = Modifier.size(48.dp).clickable(onClick = onMoreClick),
                ) {
                    // The top padding moves the label down into the 48dp circle.
                    Text(
                        text = "+$others",
                        modifier = Modifier.padding(top = 14.dp),
                        maxLines = 1,
                        style = MaterialTheme.typography.labelLarge,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        Text(
            text = stringResource(R.string.pj_experts_latest_content_title),
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(horizontal = spacing.spacing100),
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = spacing.spacing100),
            horizontalArrangement = Arrangement.spacedBy(spacing.spacing050),
        ) {
            // A card tap reports the content through onExpertClick. Inside toplist cards, the
            // product images have their own clickable, which takes taps in its area and reports
            // through onProductClick instead.
            featuredContent.forEach { content ->
                OutlinedCard(modifier = Modifier.width(220.dp).clickable { onExpertClick(content) }) {
                    ExpertContentCard(content, onProductClick)
                }
            }
        }
        // The whole note is the tap target for onFooterClick.
        Text(
            text = stringResource(R.string.pj_experts_info_independent),
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier
                .padding(horizontal = spacing.spacing100, vertical = spacing.spacing050)
                .clickable(onClick = onFooterClick),
        )
    }
}

/**
 * Draws the inside of one content card: its pictures, type label, title and optional author.
 */
@Composable
private fun ExpertContentCard(content: ExpertContent, onProductClick: (content: ExpertContent) -> Unit) {
    val spacing = MaterialTheme.dimen
    Column(modifier = Modifier.padding(spacing.spacing050), verticalArrangement = Arrangement.spacedBy(spacing.spacing025)) {
        // Toplists show a row of small product pictures, and every other type shows one 16:9
        // picture. For Test and Guide that picture is their imageUrl; any other type gives a null
        // model, so the placeholder shows.
        when (content) {
            is ExpertContent.Toplist -> Row(horizontalArrangement = Arrangement.spacedBy(spacing.spacing025)) {
                // Each top-product image reports the toplist itself to onProductClick, not a
                // single product. An empty URL list leaves the row blank.
                content.topProductsImageUrls.forEach { image ->
                    AsyncImage(
                        model = image,
                        contentDescription = null,
                        modifier = Modifier.size(56.dp).clickable { onProductClick(content) },
                        placeholder = painterResource(R.drawable.placeholder_product),
                        error = painterResource(R.drawable.placeholder_product),
                    )
                }
            }

            else -> AsyncImage(
                model = (content as? ExpertContent.Test)?.imageUrl ?: (content as? ExpertContent.Guide)?.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                contentScale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.placeholder_product),
                error = painterResource(R.drawable.placeholder_product),
                fallback = painterResource(R.drawable.placeholder_product),
            )
        }
        // Only Test and Guide get their own label; every other type, toplists included, gets the
        // toplist label.
        Text(
            text = stringResource(
                when (content) {
                    is ExpertContent.Test -> R.string.pj_experts_content_type_test
                    is ExpertContent.Guide -> R.string.pj_experts_content_type_guide
                    else -> R.string.pj_experts_content_type_toplist
                },
            ),
            style = MaterialTheme.typography.labelSmall,
        )
        // A null title shows as empty text, capped at two lines.
        Text(
            text = content.title.orEmpty(),
            style = MaterialTheme.typography.titleSmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The author line is left out when the content has no expert or the expert has no name.
        content.expert?.name?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
    }
}
