/*
 * Adds filter sections to a lazy list: flat list sections whose rows are checkboxes or radio
 * buttons, and tree sections whose nodes expand to show children. appendListSection and
 * appendTreeSection run while a LazyListScope is being built, and each emits an optional sticky
 * title, then rows, then an optional "show more" button. appendTreeItem turns the tree into one
 * flat run of indented rows, visiting nodes depth first. Selection and expansion state live with
 * the caller: these functions read them only through the passed lambdas and report changes through
 * the callbacks.
 */
package se.weltania.pricespy.categories.productcollection.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.core.productcollections.model.AggregationTree
import se.weltania.pricespy.view.composables.LeadingCheckbox
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.getDimen
import io.weltania.designtokens.R as DesignTokensR
import se.weltania.pricespy.R

/**
 * Row for a tree node that has children. Tapping the row toggles expansion, while the tri-state
 * checkbox toggles the node's selection, so the two gestures reach different callbacks.
 */
@Composable
fun ToggleBranchItem(
    modifier: Modifier = Modifier,
    item: AggregationTree.TreeItem,
    expanded: Boolean,
    onExpandedChanged: (AggregationTree.TreeItem, Boolean) -> Unit,
    toggleState: (AggregationTree.TreeItem) -> ToggleableState,
    onCheckedChanged: (AggregationTree.TreeItem, Boolean) -> Unit,
) {
    // Disabled items keep the surface's content colour but at 30% alpha, which greys out both the
    // text and the arrow icon.
    val contentColor = when  {
        item.isEnabled -> contentColorFor(MaterialTheme.colorScheme.surface)
        else -> contentColorFor(MaterialTheme.colorScheme.surface).copy(alpha = 0.3f)
    }

    // Read once per composition, so the checkbox display and the value passed by its click handler
    // come from the same state.
    val checkboxState = toggleState.invoke(item)

    Surface(modifier = modifier, contentColor = contentColor) {
        Row(
            modifier = Modifier
                .toggleable(
                    value = expanded,
                    role = Role.Checkbox,
                    onValueChange = { onExpandedChanged.invoke(item, it) }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A click asks for checked = true unless the node is fully On. Off or Indeterminate
            // (some children selected) becomes true, and On becomes false.
            TriStateCheckbox(
                state = checkboxState,
                onClick = { onCheckedChanged.invoke(item, checkboxState != ToggleableState.On) },
                enabled = item.isEnabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(id = DesignTokensR.color.light_scheme_maybe_blue_500),
                    uncheckedColor = colorResource(id = R.color.dynamic_base_400)
                ),
            )
            Text(
                "${item.value} (${item.count})",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium
            )
            // Points up while expanded and down while collapsed. It has no content description, so
            // the row's own semantics carry the meaning.
            Icon(
                if (expanded) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                null
            )
        }
    }
}

/**
 * Row for a node without children: a plain two-state checkbox whose checked value comes from the
 * caller's lambda.
 */
@Composable
fun ToggleLeafItem(
    modifier: Modifier = Modifier,
    item: AggregationTree.TreeItem,
    checked: (AggregationTree.TreeItem) -> Boolean,
    onCheckedChanged: (AggregationTree.TreeItem, Boolean) -> Unit,
) {
    val contentColor = when (item.isEnabled) {
        true -> contentColorFor(MaterialTheme.colorScheme.surface)
        else -> contentColorFor(MaterialTheme.colorScheme.surface).copy(alpha = 0.3f)
    }

    Surface(modifier = modifier, contentColor = contentColor) {
        LeadingCheckbox(
            checked.invoke(item),
            { onCheckedChanged.invoke(item, it) },
            Modifier,
            item.isEnabled
        ) {

            Text(
                modifier = Modifier.weight(1f),
                text = "${item.value} (${item.count})",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Emits one flat aggregation as list rows. showPopularFirst defaults to includeSectionHeader, so
 * sections without a header also skip the popular-first merge unless the caller asks for it.
 */
@OptIn(ExperimentalFoundationApi::class)
fun <T : Any> appendListSection(
    listScope: LazyListScope,
    data: AggregationList<T>,
    sectionId: Int?,
    includeSectionHeader: Boolean = true,
    dealsShowAllMap: SnapshotStateMap<String, Boolean>? = null,
    showPopularFirst: Boolean = includeSectionHeader,
    itemValue: (T) -> String,
    onLoadMore: (AggregationList<T>) -> Unit,
    onNavigateDetail: () -> Unit,
    isChecked: (AggregationList.ListItem<T>) -> Boolean,
    onCheckedChanged: (AggregationList.ListItem<T>, Boolean) -> Unit
) {
    // If the aggregation takes a single selection, rows are drawn as radio buttons and the header
    // becomes a selectable group.
    val singleSelection = !data.isMultipleSelection
    // Holds the count before any truncation to five, which the show-more condition below needs.
    val itemsSize: Int
    val showItems = if (showPopularFirst) {
        // Adding a list to a Set gives an ordered set, so popular entries come first and equal
        // entries in items are dropped. For example, popular [B] and items [A, B, C] give [B, A,
        // C].
        val items = (data.popular.toSet() + data.items).toList()
        itemsSize = items.size
        // Collapsed sections show only the first five entries
        if (dealsShowAllMap?.get(data.id) == false && items.size > 5) {
            items.subList(0, 5)
        } else items
    } else {
        itemsSize = data.items.size
        data.items
    }

    if (includeSectionHeader) {
        listScope.stickyHeader {
            // Detail navigation is offered only when the aggregation reports more values than it
            // holds.
            val navigateDetail: (() -> Unit)? =
                if (data.hasMore) {
                    onNavigateDetail
                } else {
                    null
                }

            SectionTitle(
                if (!singleSelection) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier.selectableGroup()
                        .fillMaxWidth()
                },
                data.title,
                sectionId,
                navigateDetail,
            )
        }
    }

    // Each row passes its own item to isChecked and onCheckedChanged, so selection state stays
    // keyed by the caller.
    listScope.items(showItems) { item ->
        ToggleListItem(
            value = itemValue(item.value),
            count = item.count,
            isRadioButton = singleSelection,
            checked = isChecked(item),
            enabled = item.isEnabled,
            onCheckedChange = { checked ->
                onCheckedChanged(item, checked)
            }
        )
    }
    // Since && binds tighter than ||, this means: with no map, show the button when data.hasMore;
    // with a map, show it only when this id is collapsed and more than five entries exist. For
    // example, eight entries marked false show five rows plus the button. onLoadMore receives the
    // whole aggregation.
    if (dealsShowAllMap == null && data.hasMore || dealsShowAllMap?.get(data.id) == false && itemsSize > 5) {
        listScope.item {
            MaterialTextButton({ onLoadMore(data) }) {
                Text(stringResource(R.string.show_more))
            }
        }
    }
}

/**
 * Emits a tree aggregation: an optional header, all visible nodes with their expanded descendants,
 * and a show-more button driven only by tree.hasMore.
 */
@OptIn(ExperimentalFoundationApi::class)
fun appendTreeSection(
    listScope: LazyListScope,
    tree: AggregationTree,
    sectionId: Int?,
    includeSectionHeader: Boolean = true,
    onLoadMore: (AggregationTree) -> Unit,
    onNavigateDetail: () -> Unit,
    expandedState: (AggregationTree.TreeItem) -> Boolean,
    onExpandedChanged: (AggregationTree.TreeItem, Boolean) -> Unit,
    toggleState: (AggregationTree.TreeItem) -> ToggleableState,
    onCheckedChanged: (AggregationTree.TreeItem, Boolean) -> Unit
) {
    if (includeSectionHeader) {
        listScope.stickyHeader {
            SectionTitle(
                Modifier.fillMaxWidth(),
                tree.title,
                sectionId,
                if (tree.hasMore) onNavigateDetail else null
            )
        }
    }

    // Top-level nodes start at indent 0. Deeper levels are added by recursion.
    tree.items.forEach { item ->
        appendTreeItem(listScope, 0, item, expandedState, onExpandedChanged, toggleState, onCheckedChanged)
    }

    if (tree.hasMore) {
        listScope.item {
            MaterialTextButton({ onLoadMore(tree) }) {
                Text(stringResource(R.string.show_more))
            }
        }
    }
}

/**
 * Appends one node and, if it is an expanded branch, all its visible descendants in preorder. Each
 * level indents by spacing050, so a node at indent 2 gets twice that padding.
 */
fun appendTreeItem(
    listScope: LazyListScope,
    indent: Int,
    item: AggregationTree.TreeItem,
    expandedState: (AggregationTree.TreeItem) -> Boolean,
    onExpandedChanged: (AggregationTree.TreeItem, Boolean) -> Unit,
    toggleState: (AggregationTree.TreeItem) -> ToggleableState,
    onCheckedChanged: (AggregationTree.TreeItem, Boolean) -> Unit
) {
    // Read once, both to choose the arrow on the branch row and to decide whether children are
    // emitted below it.
    val expanded = expandedState.invoke(item)

    when {
        // A node with an empty child list is a leaf. It counts as checked only when its toggle
        // state is exactly On.
        item.items.isEmpty() -> {
            listScope.item {
                ToggleLeafItem(
                    modifier = Modifier.padding(start = MaterialTheme.getDimen().spacing050 * indent),
                    item = item,
                    checked = { toggleState.invoke(item) == ToggleableState.On },
                    onCheckedChanged = onCheckedChanged
                )
            }
        }
        else -> {
            listScope.item {
                ToggleBranchItem(
                    modifier = Modifier.padding(start = MaterialTheme.getDimen().spacing050 * indent),
                    item = item,
                    expanded = expanded,
                    onExpandedChanged = onExpandedChanged,
                    toggleState = toggleState,
                    onCheckedChanged = onCheckedChanged
                )
            }

            // A collapsed branch contributes no rows for its descendants. Expanding it adds them
            // at indent + 1, and recursion goes as deep as the tree does.
            if (expanded) {
                item.items.forEach { subItem ->
                    appendTreeItem(
                        listScope,
                        indent + 1,
                        subItem,
                        expandedState,
                        onExpandedChanged,
                        toggleState,
                        onCheckedChanged
                    )
                }
            }
        }
    }
}
