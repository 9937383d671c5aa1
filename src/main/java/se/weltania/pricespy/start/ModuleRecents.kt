/*
 * Renders the recents module as one horizontally scrolling row and provides two helpers for
 * callers. Category nodes become chips that run a search for their name. Products and collections
 * become fixed-width cards: a tap goes to the RecentsNodeSelected handler with the node's
 * position, and a long press only acts on products. RecentsCardContent picks the image, title and
 * subtitle by node type.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.dimen

/**
 * True when the recents section holds only categories: with nothing visited yet the backend
 * fills it with popular categories, and the module is titled and used as such.
 */
internal fun isPopularCategoriesFallback(section: StartPageSection.Recents): Boolean =
    section.nodes.isNotEmpty() && section.nodes.all { it is StartPageNode.Category }

/**
 * Runs a search for the label of a tapped popular category.
 */
class RecentsSearchHandler(private val onSearch: (label: String) -> Unit) : (String) -> Unit {
    /**
     * Forwards the label unchanged. Because the class is a (String) -> Unit, it can be passed
     * wherever a plain search callback is expected, such as ModuleRecents' onSearch.
     */
    override fun invoke(label: String) = onSearch(label)
}

/**
 * The recently visited products and product collections as a row of cards. As the popular
 * categories fallback the categories are chips that search for their name.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ModuleRecents(
    items: List<StartPageNode.RecentsNode>,
    clickHandler: RecentsNodeSelected,
    onSearch: (label: String) -> Unit,
    onItemClick: (product: StartPageNode.Product) -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = MaterialTheme.dimen
    // Padding comes after horizontalScroll, so the inset belongs to the scrolled content and
    // scrolls away with it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(start = spacing.spacing100, end = spacing.spacing100, bottom = spacing.spacing100),
        horizontalArrangement = Arrangement.spacedBy(spacing.spacing050),
    ) {
        // index counts every node, chips included, so selectRecentsNode gets the position in
        // items, not the position among cards. Example: for [Category, Product], the product card
        // reports index 1.
        items.forEachIndexed { index, node ->
            if (node is StartPageNode.Category) {
                // Chips search by the category's name and never go through clickHandler.
                AssistChip(onClick = { onSearch(node.name) }, label = { Text(node.name) })
            } else {
                // A long press reaches onItemClick only for products; on a collection it does
                // nothing.
                OutlinedCard(
                    modifier = Modifier
                        .width(136.dp)
                        .combinedClickable(
                            onClick = { clickHandler.selectRecentsNode(node, index) },
                            onLongClick = { (node as? StartPageNode.Product)?.let(onItemClick) },
                        ),
                ) {
                    RecentsCardContent(node)
                }
            }
        }
    }
}

@Composable
private fun RecentsCardContent(node: StartPageNode.RecentsNode) {
    // Products get their image, name and regular price formatted by LocaleInfo, with an empty
    // subtitle when there is no price summary. Collections get the first product's image (else the
    // logo) and a product count. Any other node type gets a null image and blank texts.
    val (image, title, subtitle) = when (node) {
        is StartPageNode.Product -> Triple(
            node.imageUrl,
            node.name,
            node.priceSummary?.regular?.let { LocaleInfo.currencyFormat(it) }.orEmpty(),
        )

        is StartPageNode.ProductCollection -> Triple(
            node.firstProductImageUrl ?: node.logoUrl,
            node.name,
            stringResource(R.string.start_module_recents_product_count, node.productCount),
        )

        else -> Triple(null, "", "")
    }
    Column(modifier = Modifier.padding(MaterialTheme.dimen.spacing050)) {
        // The image is square and fitted; a null model or a failed load shows the placeholder
        // drawable.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentScale = ContentScale.Fit,
            placeholder = painterResource(R.drawable.placeholder_product),
            error = painterResource(R.drawable.placeholder_product),
            fallback = painterResource(R.drawable.placeholder_product),
        )
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = MaterialTheme.dimen.spacing050),
        )
        // The subtitle is drawn even when it is empty.
        Text(text = subtitle, style = MaterialTheme.typography.titleSmall)
    }
}
