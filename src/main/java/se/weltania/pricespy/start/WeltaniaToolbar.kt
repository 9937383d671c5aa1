/*
 * Renders the top bar for whatever ToolbarState a screen sets, or nothing at all for NoToolbar. A
 * fixed-height row holds the back button, the title with an optional subtitle from the toolbar
 * type, and the screen's own trailing content. The share, settings and close buttons follow at the
 * end. An optional header image lies behind everything. For the search-bar type, a second part
 * below the row shrinks by the scroll connection's offset and opens search, voice search or the
 * barcode scanner.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.search.composables.BarcodeIcon
import se.weltania.pricespy.search.composables.MicIcon
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.ToolbarController.ToolbarState
import se.weltania.pricespy.util.ToolbarController.ToolbarType

/**
 * This is the height of the button row and also the full height of the search part before it
 * shrinks.
 */
private val BAR_HEIGHT = 56.dp

/**
 * The app's top bar, drawn from the [ToolbarState] that the current screen set: title (centred if
 * asked), back button, the screen's trailing content, settings and end buttons, and for some
 * types a search bar or list details. The search bar part collapses as [connection] (the content's
 * scroll) reports. [navigationClick]/[scrollListener] and [onNavigateUp]/[connection] are the two
 * names the app's screens pass the same things under.
 */
@Composable
fun WeltaniaToolbar(
    state: ToolbarState,
    navigationClick: () -> Unit = {},
    scrollListener: CollapsingAppBarNestedScrollConnection? = null,
    onNavigateUp: () -> Unit = navigationClick,
    connection: CollapsingAppBarNestedScrollConnection? = scrollListener,
) {
    // type is kept in a local val so the is-checks below smart-cast it and can read each type's
    // own fields.
    val type = state.type
    // Returns before any layout, so a NoToolbar screen gets no bar and no space reserved for one.
    if (type is ToolbarType.NoToolbar) return
    // The context is read here because the click lambdas below run outside composition and cannot
    // read LocalContext themselves.
    val context = LocalContext.current
    Surface(color = state.toolBarColor(), contentColor = MaterialTheme.colorScheme.onPrimary) {
        Box(Modifier.fillMaxWidth()) {
            // matchParentSize sizes the header to the bar without changing the bar's size, so the
            // header also lies behind the search part.
            state.toolbarBackgroundHeader?.let { header ->
                AsyncImage(model = header, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.matchParentSize())
            }
            Column(Modifier.fillMaxWidth()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().height(BAR_HEIGHT).padding(horizontal = 4.dp)
                ) {
                    if (state.hasBackButton) {
                        // onNavigateUp defaults to navigationClick, so when a caller passes both,
                        // onNavigateUp is the one used.
                        IconButton(onClick = onNavigateUp) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.content_description_back))
                        }
                    }
                    // weight(1f) gives the title all the width the buttons leave and pushes the
                    // buttons to the end. Without a back button, a 12dp start inset takes its
                    // place.
                    Column(
                        modifier = Modifier.weight(1f).padding(start = if (state.hasBackButton) 0.dp else 12.dp),
                        horizontalAlignment = if (state.titleCentered) Alignment.CenterHorizontally else Alignment.Start
                    ) {
                        Text(state.title, style = MaterialTheme.typography.titleLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        // For ListDetails, the non-null description and creation date are joined
                        // with " · ". If both are null, the empty string becomes null and no
                        // subtitle line is drawn. Example: description "Gifts" with a null date
                        // gives "Gifts".
                        val subtitle = when (type) {
                            is ToolbarType.PriceOptimiser -> type.listName
                            is ToolbarType.ListDetails -> listOfNotNull(type.description, type.listCreatedDate).joinToString(" · ").ifEmpty { null }
                            else -> null
                        }
                        subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                    }
                    // Called with this RowScope, so the screen's content is laid out in the row
                    // after the title and before the built-in buttons.
                    state.trailingContent(this)
                    if (type is ToolbarType.ListDetails) {
                        IconButton(onClick = type.onShareClicked) {
                            Icon(Icons.Filled.Share, contentDescription = stringResource(R.string.share))
                        }
                    }
                    // The settings button appears only when the state carries a settings callback.
                    state.onSettingsClicked?.let { onSettings ->
                        IconButton(onClick = onSettings) {
                            Icon(Icons.Outlined.Settings, contentDescription = stringResource(R.string.navigation__settings))
                        }
                    }
                    if (state.hasEndButton) {
                        IconButton(onClick = state.onEndButtonClicked) {
                            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.button_close))
                        }
                    }
                }
                if (type is ToolbarType.TitleWithSearchBar) {
                    // The code negates appBarOffset and converts it to dp to get how much of the
                    // search part is hidden. Example: an offset of −40px at density 2 hides 20dp,
                    // leaving a 36dp box. Without a connection nothing is hidden; connection
                    // defaults to scrollListener.
                    val hidden = connection?.let { with(LocalDensity.current) { (-it.appBarOffset).toDp() } } ?: 0.dp
                    // coerceAtLeast stops the height going negative once more than 56dp is hidden.
                    // clipToBounds cuts the field off as the box shrinks instead of letting it
                    // spill out.
                    Box(Modifier.fillMaxWidth().height((BAR_HEIGHT - hidden).coerceAtLeast(0.dp)).clipToBounds()) {
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            color = MaterialTheme.colorScheme.surface,
                            contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 12.dp, end = 12.dp, bottom = 8.dp)
                                .clickable { Navigation.Helper.search(context, null) }
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 12.dp)) {
                                Icon(Icons.Filled.Search, contentDescription = null)
                                Text(stringResource(R.string.search), modifier = Modifier.weight(1f).padding(start = 8.dp))
                                // As on the old start screen: voice search only where speech can be recognised.
                                if (remember { DeviceInfo.hasSpeechRecognition(context) }) {
                                    // Voice search starts only from an ActivityBase context; under
                                    // any other context the button is drawn but the tap does
                                    // nothing.
                                    IconButton(onClick = { (context as? ActivityBase)?.startGlobalVoiceSearch() }) { MicIcon() }
                                }
                                // Unlike the mic, the barcode button is drawn on every device.
                                IconButton(onClick = { Navigation.Helper.scanBarcode(context) }) { BarcodeIcon() }
                            }
                        }
                    }
                }
            }
        }
    }
}
