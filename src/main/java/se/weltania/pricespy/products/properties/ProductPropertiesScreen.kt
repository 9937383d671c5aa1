/*
 * Shows a product's properties as an indented list with an ad on top. ProductPropertiesScreen
 * collects the view model's screen state, asks it to load the product's properties, and passes the
 * state and a retry callback to ProductPropertiesLayout. The layout shows a loading screen, an
 * error with retry, or the property tree. In the tree, LoopChildren walks each item's children
 * recursively, turns each typed property into a display string, and hands it to PropertiesItem to
 * draw. Depth grows by two per level and indent is depth plus one, so nested rows are padded by 1,
 * 3, 5 and so on times spacing050.
 */
package se.weltania.pricespy.products.properties

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import java.text.DecimalFormat

import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.analytics.LogEventOnResumeEffect
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.core.products.PropertiesViewModel
import se.weltania.pricespy.core.products.model.ProductPropertyBoolean
import se.weltania.pricespy.core.products.model.ProductPropertyCategory
import se.weltania.pricespy.core.products.model.ProductPropertyDecimal
import se.weltania.pricespy.core.products.model.ProductPropertyInteger
import se.weltania.pricespy.core.products.model.ProductPropertyInterval
import se.weltania.pricespy.core.products.model.ProductPropertyLink
import se.weltania.pricespy.core.products.model.ProductPropertyList
import se.weltania.pricespy.core.products.model.ProductPropertyString
import se.weltania.pricespy.core.products.model.PropertyItem
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

@Composable
fun ProductPropertiesScreen(
    viewModel: PropertiesViewModel,
    productId: String
) {
    // Collection follows the lifecycle, so state updates are only collected while the owner is at
    // least STARTED.
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.loadProperties(productId)
    }

    LogEventOnResumeEffect {
        ScreenViewData.productDetailsPage("Details")
    }

    PjTheme {
        // Retry repeats the same load with the same productId, so the view model decides how the
        // state moves back through Loading.
        ProductPropertiesLayout(
            state = screenState,
            onRetry = {
                viewModel.loadProperties(productId)
            }
        )
    }
}

@Composable
fun ProductPropertiesLayout(
    state: PropertiesViewModel.ScreenState,
    onRetry: () -> Unit = {}
) {

    // Lets this LazyColumn take part in nested scrolling with a View-based scrolling parent that
    // hosts the Compose content.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()

    val context = LocalContext.current

    // Ads setup
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // remember has no keys, so one helper is built per composition and keeps the context and
    // lifecycle captured on first composition; the contextProvider lambda always returns that
    // captured context.
    val adHelper = remember {
        AdDisplayHelper(
            contextProvider = { context },
            lifecycle = lifecycle,
            placementName = "product_properties",
            pageType = "product_properties"
        )
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollInterop)
        ) {
            // The ad gets its own lazy item; when getTopAd returns null the item is empty and the
            // list starts with the state content.
            item {
                val topAd = adHelper.getTopAd()
                if (topAd != null) {
                    AdDisplayHelper.AdViewContainer(
                        adHelper,
                        topAd,
                        Modifier.padding(bottom = MaterialTheme.dimen.spacing050)
                    )
                }
            }

            item {
                // The whole property tree is composed inside this single item, not one lazy item
                // per row, so every row is built at once.
                if (state is PropertiesViewModel.ScreenState.Ready) {
                    // A null productProperties or null items list renders nothing, giving an empty
                    // list under the ad.
                    state.productProperties?.items?.forEach {
                        parent ->

                        if (parent.parentId == null) {
                            Text(
                                text = parent.name,
                                modifier = Modifier.padding(
                                    start = MaterialTheme.dimen.spacing050,
                                    top = MaterialTheme.dimen.spacing075,
                                    end = MaterialTheme.dimen.spacing050,
                                    bottom = MaterialTheme.dimen.spacing075
                                ),
                                color = colorResource(id = R.color.dynamic_base_900),
                                style = MaterialTheme.typography.titleMedium
                            )
                        }

                        // This runs for every top-level item, headed or not, and starts at depth
                        // 0, so its direct children get indent 1.
                        LoopChildren(propertyItem = parent, depth = 0, context = context)
                    }
                } else if (state is PropertiesViewModel.ScreenState.Loading) {
                    LoadingScreen()
                } else if (state is PropertiesViewModel.ScreenState.Error) {
                    ErrorMessage(
                        modifier = Modifier.padding(MaterialTheme.dimen.spacing150),
                        onClick = onRetry
                    )
                }
            }
        }
    }
}


/**
 * Draws one property entry followed by a divider. For links, the title is shown, then each
 * space-separated URL is shown as its own selectable text, which is clickable only when some
 * activity can open it. Otherwise the title and value share one row, with an optional tinted icon
 * before the value. An empty or null value shows a placeholder icon instead.
 */
@Composable
private fun PropertiesItem(
    modifier: Modifier,
    title: String,
    subtitle: String?,
    indent: Int,
    isLink: Boolean,
    isBoolean: Boolean,
    icon: ImageVector?,
    iconColor: Color?
) {

    val context = LocalContext.current

    Column(
        modifier = modifier.background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        if (isLink) {
            // In the link branch the title is not indented; only the URL column below it uses the
            // indent padding.
            Column() {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = MaterialTheme.dimen.spacing050),
                    style = MaterialTheme.typography.bodyMedium
                )

                if (!subtitle.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = MaterialTheme.dimen.spacing050 * indent,
                                top = MaterialTheme.dimen.spacing075,
                                end = MaterialTheme.dimen.spacing050 * indent,
                                bottom = MaterialTheme.dimen.spacing075
                            )
                    ) {
                        // LoopChildren joins link URLs with single spaces, so splitting on " "
                        // gives back one token per URL. A null URL becomes an empty string and so
                        // an empty token here.
                        subtitle.split(" ").forEach { string ->

                            val intent = remember(string) {
                                Intent(Intent.ACTION_VIEW, Uri.parse(string))
                            }

                            val canBeOpened = remember(intent) {
                                intent.resolveActivity(context.getPackageManager()) != null
                            }

                            val annotatedString = buildAnnotatedString {

                                // Only tokens that resolve to an activity get link colour,
                                // semi-bold weight and underline; others are appended as plain
                                // text.
                                if (canBeOpened) {
                                    withStyle(
                                        style = MaterialTheme.typography.bodySmall
                                            .copy(
                                                color = MaterialTheme.customColorScheme.textColorLink,
                                                fontWeight = FontWeight.SemiBold,
                                                textDecoration = TextDecoration.Underline
                                            )
                                            .toSpanStyle()
                                    ) {
                                        append(string)
                                    }
                                } else {
                                    append(string)
                                }
                            }

                            // Wrapping in SelectionContainer lets the user select and copy the URL
                            // text, whether or not it can be opened.
                            SelectionContainer() {

                                Text(
                                    text = annotatedString,
                                    modifier = if (canBeOpened) {
                                        Modifier.clickable {
                                            context.startActivity(intent)
                                        }
                                    } else {
                                        Modifier
                                    },
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }

                } else {
                    // Shown when the link property has no URLs at all, that is a null or empty
                    // joined string.
                    Box(modifier = Modifier, contentAlignment = Alignment.CenterStart) {
                        Icon(
                            imageVector = Icons.Default.QuestionMark,
                            contentDescription = null,
                        )
                    }
                }
            }

        } else {

            // Start and end padding scale with indent: indent 1 gives spacing050 on each side, and
            // indent 3 gives three times that.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = MaterialTheme.dimen.spacing050 * indent,
                        top = MaterialTheme.dimen.spacing075,
                        end = MaterialTheme.dimen.spacing050 * indent,
                        bottom = MaterialTheme.dimen.spacing075
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Title and value each take weight 1f, so they split the row width evenly and long
                // text wraps within its half.
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f),
                    style = MaterialTheme.typography.bodyMedium
                )
                if (!subtitle.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // All three must be set; LoopChildren only supplies an icon and colour for
                        // boolean properties, so other types show text only.
                        if (isBoolean && icon != null && iconColor != null) {
                            Icon(
                                imageVector = icon,
                                contentDescription = null,
                                modifier = Modifier.padding(end = MaterialTheme.dimen.spacing050),
                                tint = iconColor
                            )
                        }

                        Text(
                            text = subtitle,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                } else {
                    // Categories pass an empty string and properties with null values pass null,
                    // so both land here and show the help icon in the value column.
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                        Icon(Icons.AutoMirrored.Filled.Help, null, tint = MaterialTheme.colorScheme.secondaryContainer)
                    }
                }
            }
        }

        // Drawn after every entry, link or not, so each property is separated from the next.
        HorizontalDivider(
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
}

/**
 * Renders each child of propertyItem with PropertiesItem and then recurses into that child with
 * depth plus two. The recursion stops when an item's items list is empty.
 */
@Composable
fun LoopChildren(propertyItem: PropertyItem, depth: Int, context: Context?) {

    for (item in propertyItem.items) {

        var propertyValue: String? = null
        val isLink: Boolean = (item is ProductPropertyLink)
        val isBoolean = (item is ProductPropertyBoolean)

        // A true value gives the check icon; false or null gives the cancel icon. The colour below
        // follows the same rule, green or red.
        val icon = if (isBoolean) {
            if ((item as ProductPropertyBoolean).value == true) {
                Icons.Filled.CheckCircle
            } else {
                Icons.Filled.Cancel
            }
        } else {
            null
        }

        val iconColor = if (isBoolean) {
            if ((item as ProductPropertyBoolean).value == true) {
                colorResource(id = R.color.icon_green)
            } else {
                colorResource(id = R.color.icon_red)
            }
        } else {
            null
        }

        // For example, a decimal 1234567.0 with unit "g" becomes "1,234,567 g" under an English
        // locale, an interval 10 to 20 with unit "cm" becomes "10 - 20 cm", and a list of "a" and
        // "b" becomes "a, b".
        when (item) {
            // String example:
            is ProductPropertyString -> propertyValue = item.value

            is ProductPropertyDecimal -> {
                if (item.value != null) {
                    // toDecimalString keeps no fraction digits, so the value is rounded to a whole
                    // number with DecimalFormat's default half-even rounding: 2.5 shows as "2" and
                    // 1234.6 as "1,235".
                    propertyValue = item.value?.toDecimalString() + " " + item.unit
                }
            }

            is ProductPropertyList -> propertyValue = item.value?.joinToString()
            // Boolean example:
            is ProductPropertyBoolean -> {
                // A null boolean falls into the else branch and reads "no", matching the red
                // cancel icon chosen above.
                propertyValue = if (item.value == true) {
                    stringResource(id = R.string.yes)
                } else {
                    stringResource(id = R.string.no)
                }
            }
            is ProductPropertyInterval -> {
                if (item.value != null) {
                    propertyValue =
                        item.value?.from.toString() + " - " + item.value?.to + " " + item.unit
                }
            }

            is ProductPropertyInteger -> {
                if (item.value != null) {
                    propertyValue = item.value.toString() + " " + item.unit
                }
            }

            is ProductPropertyLink -> {
                // Link example:
                propertyValue = item.value?.joinToString(" ") { it.url ?: "" }
            }

            // Category exemple:
            is ProductPropertyCategory -> propertyValue = ""
        }

        // indent is depth plus one, so depth 0 gives indent 1 and depth 2 gives indent 3.
        PropertiesItem(
            title = item.name,
            subtitle = propertyValue,
            indent = depth + 1,
            isLink = isLink,
            modifier = Modifier,
            isBoolean = isBoolean,
            icon = icon,
            iconColor = iconColor
        )

        // Recursively call LoopChildren for sub-items within this item
        LoopChildren(propertyItem = item, depth = depth + 2, context = context)
    }
}

@Preview
@Composable
fun PropertiesPreview() {
    // The preview only applies the theme and draws no content.
    PjTheme {
    }
}

/**
 * Formats the value with thousand separators.
 */
internal fun Double?.toDecimalString(): String? {
    // A new DecimalFormat is built on each call and uses the default locale's grouping separator
    // in groups of three. A null receiver goes to the Object overload of format, which throws
    // IllegalArgumentException, so callers check the value for null first.
    return DecimalFormat("###,###,###").format(this)
}
