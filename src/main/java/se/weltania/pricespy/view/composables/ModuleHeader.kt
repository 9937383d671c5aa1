package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R

/**
 * The header row of a start page module: the title at the start and, when given, an action
 * (typically a "show all" button) at the end.
 */
@Composable
fun ModuleHeader(
    modifier: Modifier = Modifier,
    title: String,
    content: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        content()
    }
}

/** The header of the recently visited products module. */
@Composable
fun ModuleRecentProductsHeader(modifier: Modifier = Modifier) {
    ModuleHeader(
        modifier = modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
        title = stringResource(R.string.recently_visited_products),
    )
}

/** A module: its header above its content. */
@Composable
fun ModuleWithHeader(
    modifier: Modifier = Modifier,
    headerContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        headerContent()
        content()
    }
}
