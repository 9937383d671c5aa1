/*
 * Renders one Compose list row for each kind of search suggestion (brand, category, local history,
 * product collection, product, search phrase, store and shop preference). Each row is stateless:
 * it draws from its parameters and hands the tapped suggestion, or a parent category or brand,
 * back through a callback, so navigation is left to the caller. Rows that show the suggestion text
 * pass it through the private QueryCompletionHighlightText, which sets the text that matches the
 * typed query apart from the rest. Image rows load their picture through Coil's LocalImageLoader
 * and show a local drawable while loading, on error and when there is no URL. Each *_Preview
 * function wraps one row in PjTheme with fixed sample data.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.NorthWest
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.model.BrandSuggestion
import se.weltania.pricespy.core.search.model.CategorySuggestion
import se.weltania.pricespy.core.search.model.LocalHistorySuggestion
import se.weltania.pricespy.core.search.model.ProductCollectionSuggestion
import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.SearchPhraseSuggestion
import se.weltania.pricespy.core.search.model.StoreSuggestion
import se.weltania.pricespy.core.user.model.Shop
import se.weltania.pricespy.core.user.model.ShopPrefSearch
import se.weltania.pricespy.search.imageUrl
import se.weltania.pricespy.search.logoUrl
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.getBackgroundImage
import se.weltania.pricespy.view.composables.getStoreLogoBackground
import java.util.Locale

/**
 * A brand suggestion: a clickable main row that calls navigate with the brand, then one indented
 * caption row for each of its top categories that calls navigateToParent with that category
 * instead.
 */
@Composable
fun BrandSuggestionRow(
    query: String,
    suggestion: BrandSuggestion,
    modifier: Modifier = Modifier,
    navigate: (BrandSuggestion) -> Unit,
    navigateToParent: (CategorySuggestion) -> Unit,
) {
    val searchQuery = query
    val brand = suggestion
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // clickable comes before padding in the chain, so the vertical padding is part of the tap
        // target.
        Row(
            modifier = Modifier
                .clickable(onClick = { navigate(brand) })
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.spacing_small)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                imageVector = Icons.Default.Search,
                contentDescription = null
            )
            // weight(1f) lets the name take the space left between the two fixed 24dp icons, which
            // pushes the arrow icon to the row's end.
            QueryCompletionHighlightText(
                query = searchQuery,
                text = brand.text,
                modifier = Modifier.weight(1.0f)
            )
            // The order clip, background, padding draws a circular tinted disc and then insets the
            // arrow glyph inside it. Without the padding, the glyph would fill the whole 24dp
            // circle.
            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.getBackgroundImage())
                    .padding(dimensionResource(R.dimen.spacing_tiny)),
                imageVector = Icons.Default.NorthWest,
                contentDescription = null
            )
        }
        // A null topCategories adds no sub-rows, and an empty list does the same. The sub-rows are
        // emitted in list order.
        brand.topCategories?.forEach { category ->
            Row(
                modifier = Modifier
                    .clickable(onClick = { navigateToParent(category) })
                    .padding(vertical = dimensionResource(R.dimen.spacing_tiny))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
                verticalAlignment = Alignment.Top
            ) {
                // The 24dp spacer matches the search icon's width, so each "in X" caption lines up
                // under the brand name.
                Spacer(Modifier.width(24.dp))
                Text(
                    text = stringResource(R.string.in_x, category.text),
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

@Composable
fun BrandSuggestionRow_Preview() {
    PjTheme {
        // The three sample categories produce three "in …" caption rows below the main brand row.
        BrandSuggestionRow(
            query = "Colors Category Filter",
            suggestion = BrandSuggestion(
                text = "Colors Category Flex Filter",
                id = "1",
                topCategories = listOf(
                    CategorySuggestion(text = "Category", id = "1", trackingName = "category"),
                    CategorySuggestion(text = "Sub Category", id = "2", trackingName = "category"),
                    CategorySuggestion(text = "Sub Sub Category", id = "3", trackingName = "category"),
                ),
                trackingName = "brand"
            ),
            navigate = {},
            navigateToParent = {}
        )
    }
}

/**
 * A one-line category suggestion: the highlighted name followed by a caption label. Tapping
 * anywhere calls navigate with the category.
 */
@Composable
fun CategorySuggestionRow(
    query: String,
    suggestion: CategorySuggestion,
    modifier: Modifier = Modifier,
    navigate: (CategorySuggestion) -> Unit
) {
    val searchQuery = query
    val category = suggestion
    // Resources come from the context because plural strings are read with getQuantityString
    // rather than stringResource.
    val res = LocalContext.current.resources
    Row(
        modifier = modifier
            .clickable(onClick = { navigate(category) })
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.spacing_small)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
        verticalAlignment = Alignment.Bottom
    ) {
        QueryCompletionHighlightText(
            query = searchQuery,
            text = category.text
        )
        // Quantity 1 selects the singular form of the category plural.
        Text(
            text = res.getQuantityString(R.plurals.category, 1),
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun CategorySuggestionRow_Preview() {
    PjTheme {
        CategorySuggestionRow(
            query = "Colors Category Filter",
            suggestion = CategorySuggestion(
                text = "Colors Category Flex Filter",
                id = "1",
                trackingName = "category"
            ),
            navigate = {}
        )
    }
}

/**
 * A past search from local history. Tapping the row calls onClick, and the trailing clear button
 * calls onRemove. This row has horizontal padding itself, while the other rows here add only
 * vertical padding.
 */
@Composable
fun LocalHistorySuggestionRow(
    suggestion: LocalHistorySuggestion,
    modifier: Modifier = Modifier,
    onClick: (LocalHistorySuggestion) -> Unit,
    onRemove: (LocalHistorySuggestion) -> Unit
) {
    val historyItem = suggestion
    Row(
        modifier = modifier
            .clickable(onClick = { onClick(historyItem) })
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(R.dimen.spacing_small),
                horizontal = dimensionResource(R.dimen.spacing_normal)
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = Icons.Default.History,
            contentDescription = null
        )
        // The history text is shown plainly, not through QueryCompletionHighlightText, so nothing
        // in it is emphasised.
        Text(
            modifier = Modifier.weight(1.0f),
            text = historyItem.text
        )
        // The IconButton has its own clickable. A tap on it is handled there and calls onRemove,
        // not the row's onClick.
        IconButton(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colors.getBackgroundImage())
                .padding(dimensionResource(R.dimen.spacing_tiny)),
            onClick = { onRemove(historyItem) }
        ) {
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = null
            )
        }
    }
}

@Composable
fun LocalHistorySuggestionRow_Preview() {
    PjTheme {
        LocalHistorySuggestionRow(
            suggestion = LocalHistorySuggestion(text = "TV"),
            onClick = {},
            onRemove = {}
        )
    }
}

/**
 * A product collection suggestion, laid out like the brand row. The main row calls navigate with
 * the collection, and each top brand adds a "by X" caption row that calls navigateToParent with
 * that brand.
 */
@Composable
fun ProductCollectionSuggestionRow(
    query: String,
    suggestion: ProductCollectionSuggestion,
    modifier: Modifier = Modifier,
    navigate: (ProductCollectionSuggestion) -> Unit,
    navigateToParent: (BrandSuggestion) -> Unit
) {
    val searchQuery = query
    val productCollection = suggestion
    val res = LocalContext.current.resources
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .clickable(onClick = { navigate(productCollection) })
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.spacing_small)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
            verticalAlignment = Alignment.Bottom
        ) {
            QueryCompletionHighlightText(
                query = searchQuery,
                text = productCollection.text
            )
            // The label reuses the singular category plural, the same text the category row shows.
            Text(
                text = res.getQuantityString(R.plurals.category, 1),
                style = MaterialTheme.typography.caption
            )
        }
        // A null or empty topBrands adds no sub-rows.
        productCollection.topBrands?.forEach { brand ->
            Row(
                modifier = Modifier
                    .clickable(onClick = { navigateToParent(brand) })
                    .padding(vertical = dimensionResource(R.dimen.spacing_tiny))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
                verticalAlignment = Alignment.Top
            ) {
                // The 24dp spacer indents the caption, even though this main row has no leading
                // icon.
                Spacer(Modifier.width(24.dp))
                Text(
                    text = stringResource(R.string.by_x, brand.text),
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

@Composable
fun ProductCollectionSuggestionRow_Preview() {
    PjTheme {
        ProductCollectionSuggestionRow(
            query = "Colors Category Filter",
            suggestion = ProductCollectionSuggestion(
                text = "Colors Category Flex Filter",
                id = "1",
                topBrands = listOf(
                    BrandSuggestion(text = "Brand", id = "1", trackingName = "brand"),
                    BrandSuggestion(text = "Another Brand", id = "2", trackingName = "brand"),
                    BrandSuggestion(text = "Yet another Brand", id = "3", trackingName = "brand"),
                ),
                trackingName = "productCollection"
            ),
            navigate = {},
            navigateToParent = {}
        )
    }
}

/**
 * A product suggestion: a 40dp image, the highlighted name over its category, and a price text at
 * the end. pricesLoaded only matters when no formatted price is available.
 */
@Composable
fun ProductSuggestionRow(
    query: String,
    suggestion: ProductSuggestion,
    pricesLoaded: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: (ProductSuggestion) -> Unit
) {
    val searchQuery = query
    val product = suggestion
    Row(
        modifier = modifier
            .clickable(onClick = { onClick(product) })
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.spacing_small)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil shows the product placeholder while loading, when imageUrl is null (fallback) and
        // when loading fails (error).
        @Suppress("BlockingMethodInNonBlockingContext")
        Image(
            painter = rememberImagePainter(
                data = product.imageUrl,
                imageLoader = LocalImageLoader.current,
                builder = {
                    fallback(R.drawable.placeholder_product)
                    placeholder(R.drawable.placeholder_product)
                    error(R.drawable.placeholder_product)
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_corner_radius)))
        )
        // The weight makes the text column absorb the free width, so the image and price keep
        // their own sizes.
        Column(Modifier.weight(1.0f).wrapContentHeight()) {
            QueryCompletionHighlightText(
                query = searchQuery,
                text = product.text
            )
            // A null category becomes an empty caption instead of omitting the Text.
            Text(
                text = product.category ?: "",
                style = MaterialTheme.typography.caption
            )
        }
        // The price text is formatted by LocaleInfo. Its emptiness decides which branch below is
        // taken.
        val priceText = LocaleInfo.currencyFormat(product.price)
        Text(
            text = buildAnnotatedString {
                // The first matching branch wins. A non-empty formatted price shows "from …" even
                // when pricesLoaded is false. With no price and pricesLoaded false, the row shows
                // the no-prices text. With no price and prices loaded, the annotated string is
                // empty and nothing appears.
                when {
                    priceText.isNotEmpty() -> {
                        // This span overrides the Text's 16sp bold defaults, so the "from" price
                        // appears at 14sp normal weight. The no-prices text keeps 16sp bold.
                        withStyle(
                            SpanStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            // The localized "from X" string has its first character lowercased
                            // using the default locale.
                            append(
                                stringResource(R.string.tab__price_from, priceText)
                                    .replaceFirstChar { it.lowercase(Locale.getDefault()) }
                            )
                        }
                    }
                    !pricesLoaded -> {
                        append(stringResource(R.string.no_prices))
                    }
                    else -> {}
                }
            },
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun ProductSuggestionRow_Preview() {
    PjTheme {
        // price = 4999f is passed to LocaleInfo.currencyFormat, and the result goes through the
        // "from …" branch if it is not empty.
        ProductSuggestionRow(
            query = "Colors Category Filter",
            suggestion = ProductSuggestion(
                text = "Colors Category Flex Filter",
                id = "1",
                category = "Sub Sub Category",
                price = 4999f,
                trackingName = "product"
            ),
            pricesLoaded = true,
            onClick = {}
        )
    }
}

/**
 * Finds every case-insensitive occurrence of query in text and applies the base style to those
 * ranges. When there is at least one match, the Text's overall style is the bold highlightStyle,
 * so only the rest of the text ends up bold. Regex.escape makes characters such as "+" or "(" in
 * the query match literally. For example, query "tv" and text "TV stand with TV" give ranges [0,2)
 * and [14,16), and " stand with " is bold. If nothing matches, the whole text uses the base style.
 * An empty query matches the empty string at every position, which gives zero-length ranges, so
 * the whole text is bold.
 */
@Composable
private fun QueryCompletionHighlightText(
    query: String,
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.body2,
    highlightStyle: TextStyle = style.copy(fontWeight = FontWeight.Bold)
) {
    // The parts matching the query keep the base style; the completed rest uses highlightStyle.
    val pattern = Regex.escape(query).toRegex(RegexOption.IGNORE_CASE)
    // AnnotatedString.Range takes an exclusive end, hence range.last + 1. A match at indices 0..1
    // becomes the range [0,2).
    val ranges = pattern.findAll(text).map { matchRange ->
        AnnotatedString.Range(style.toSpanStyle(), matchRange.range.first, matchRange.range.last + 1)
    }.toList()
    // The text is limited to two lines, with an ellipsis where it is cut.
    Text(
        modifier = modifier,
        text = AnnotatedString(text, ranges),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = if (ranges.isNotEmpty()) highlightStyle else style
    )
}

@Composable
fun QueryCompletionHighlightText_Preview() {
    PjTheme {
        // "Colors Category Filt" does not occur as one run in "Colors Category Flexible Filter",
        // so there are no ranges and the preview shows the whole text in the base style.
        QueryCompletionHighlightText(
            query = "Colors Category Filt",
            text = "Colors Category Flexible Filter"
        )
    }
}

/**
 * A free-text search phrase. The row has the same layout as the brand main row, a search icon, the
 * highlighted phrase and a circled arrow, and tapping it calls navigate with the phrase.
 */
@Composable
fun SearchPhraseSuggestionRow(
    query: String,
    suggestion: SearchPhraseSuggestion,
    modifier: Modifier = Modifier,
    navigate: (SearchPhraseSuggestion) -> Unit
) {
    val searchQuery = query
    val searchPhrase = suggestion
    Row(
        modifier = modifier
            .clickable(onClick = { navigate(searchPhrase) })
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.spacing_small)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = Icons.Default.Search,
            contentDescription = null
        )
        QueryCompletionHighlightText(
            modifier = Modifier.weight(1.0f),
            query = searchQuery,
            text = searchPhrase.text
        )
        Icon(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colors.getBackgroundImage())
                .padding(dimensionResource(R.dimen.spacing_tiny)),
            imageVector = Icons.Default.NorthWest,
            contentDescription = null
        )
    }
}

@Composable
fun SearchPhraseSuggestionRow_Preview() {
    PjTheme {
        // The query equals the text, so the one match covers "Laptop k" entirely and nothing is
        // shown bold.
        SearchPhraseSuggestionRow(
            query = "Laptop k",
            suggestion = SearchPhraseSuggestion("Laptop k", "searchPhrase"),
            navigate = {}
        )
    }
}

/**
 * A store suggestion: the highlighted name with a "store" caption, then the store logo. Tapping
 * anywhere on the row calls navigate with the store.
 */
@Composable
fun StoreSuggestionRow(
    query: String,
    suggestion: StoreSuggestion,
    modifier: Modifier = Modifier,
    navigate: (StoreSuggestion) -> Unit
) {
    val searchQuery = query
    val store = suggestion
    // The outer row has no vertical padding. The inner text row adds it, so the 40dp logo sets the
    // row's minimum height.
    Row(
        modifier = modifier
            .clickable(onClick = { navigate(store) })
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .weight(1.0f)
                .padding(vertical = dimensionResource(R.dimen.spacing_small)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
            verticalAlignment = Alignment.Bottom
        ) {
            QueryCompletionHighlightText(
                query = searchQuery,
                text = store.text
            )
            // weight(1f) on the caption fills the inner row's remaining width, so the caption sits
            // right after the name and the logo stays at the far end.
            Text(
                text = stringResource(R.string.store),
                modifier = Modifier.weight(1.0f),
                style = MaterialTheme.typography.caption
            )
        }
        // Coil shows the shopping-bags drawable while loading, on error and when logoUrl is null.
        // The 1dp padding after the background leaves a thin tinted border around the logo.
        @Suppress("BlockingMethodInNonBlockingContext")
        Image(
            painter = rememberImagePainter(
                data = store.logoUrl,
                imageLoader = LocalImageLoader.current,
                builder = {
                    fallback(R.drawable.ic_placeholder_store_shopping_bags)
                    placeholder(R.drawable.ic_placeholder_store_shopping_bags)
                    error(R.drawable.ic_placeholder_store_shopping_bags)
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_corner_radius)))
                .background(MaterialTheme.colors.getStoreLogoBackground())
                .padding(1.dp)
        )
    }
}

@Composable
fun StoreSuggestion_Preview() {
    PjTheme {
        StoreSuggestionRow(
            query = "Colors Category Filter",
            suggestion = StoreSuggestion(
                text = "Colors Category Flex Filter",
                id = "1",
                trackingName = "shop"
            ),
            navigate = {}
        )
    }
}

/**
 * A shop found when searching shop preferences: its logo and name, with like and dislike buttons
 * that show filled when the shop [id] is in the liked or disliked list.
 */
@Composable
fun LikeDislikeSuggestionRow(
    query: String,
    product: ShopPrefSearch.Node,
    likeSearchResultAction: () -> Unit,
    dislikeSearchResultAction: () -> Unit,
    id: String,
    likedShopList: List<Shop>,
    dislikedShopList: List<Shop>,
    modifier: Modifier = Modifier,
) {
    // Both flags scan their list by id on each recomposition. If the id is in both lists, both
    // thumbs show filled.
    val liked = likedShopList.any { it.id == id }
    val disliked = dislikedShopList.any { it.id == id }
    // The row itself is not clickable; only the two icon buttons react to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.spacing_small)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // takeIf passes null when hasLogo is false, so Coil shows the fallback drawable instead of
        // requesting product.logo.
        Image(
            painter = rememberImagePainter(
                data = product.logo.takeIf { product.hasLogo },
                imageLoader = LocalImageLoader.current,
                builder = {
                    fallback(R.drawable.ic_placeholder_store_shopping_bags)
                    placeholder(R.drawable.ic_placeholder_store_shopping_bags)
                    error(R.drawable.ic_placeholder_store_shopping_bags)
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.standard_corner_radius)))
                .background(MaterialTheme.colors.getStoreLogoBackground())
                .padding(1.dp)
        )
        // The shop name gets the same query highlighting as the other suggestion rows.
        QueryCompletionHighlightText(
            query = query,
            text = product.name,
            modifier = Modifier.weight(1.0f)
        )
        // likeSearchResultAction takes no arguments, so the caller must already know which shop
        // this row belongs to.
        IconButton(onClick = likeSearchResultAction) {
            Icon(imageVector = if (liked) Icons.Filled.ThumbUp else Icons.Outlined.ThumbUp, contentDescription = stringResource(R.string.filter_shop_like))
        }
        // dislikeSearchResultAction works the same way, with the icon filled only while this id is
        // in dislikedShopList.
        IconButton(onClick = dislikeSearchResultAction) {
            Icon(imageVector = if (disliked) Icons.Filled.ThumbDown else Icons.Outlined.ThumbDown, contentDescription = stringResource(R.string.filter_shop_unlike))
        }
    }
}
