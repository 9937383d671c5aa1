/*
 * Builds the scrolling filter lists for aggregation sections: one screen shows a single section
 * matched against a query, and the other shows the sections of the directly visible groups, then a
 * pinned divider and clickable titles for the rest. Both screens hand row building to
 * appendSections, which picks a per-type append function for each section and puts spacers between
 * sections. Each screen keeps its own list of expanded tree items in composition state and passes
 * lookup and change callbacks down. Every filter change is reported through onToggleFilter
 * together with the section it belongs to.
 */
package se.weltania.pricespy.categories.productcollection.composables

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.core.productcollections.getAllBranches
import se.weltania.pricespy.core.productcollections.model.AggregationGroup
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.core.productcollections.model.AggregationRange
import se.weltania.pricespy.core.productcollections.model.AggregationRangeGroup
import se.weltania.pricespy.core.productcollections.model.AggregationSection
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem
import se.weltania.pricespy.core.productcollections.model.AggregationTree
import se.weltania.pricespy.view.composables.dimen

/**
 * Section detail screen, where a full listing of the items in a single section is shown.
 */
@Composable
internal fun SectionDetail(
    modifier: Modifier = Modifier,
    nestedScrollInterop: NestedScrollConnection,
    section: AggregationSection,
    query: String?,
    showAll: Boolean,
    toggleState: (AggregationSectionItem) -> ToggleableState,
    rangeState: (AggregationRange) -> AggregationRange.AppliedRange?,
    onToggleFilter: (AggregationSection, AggregationSectionItem, Boolean) -> Unit,
) {
    // The context is read here because appendSections runs inside the LazyColumn builder, which is
    // not composable and cannot read LocalContext; it is used to turn Boolean list values into
    // yes/no strings.
    val localContext = LocalContext.current

    // Expanded tree items of the list
    val expandedItems = remember { mutableStateListOf<AggregationTree.TreeItem>() }
    // Kept across recompositions and recomputed only when the section or the query changes.
    val currentSection = remember(section, query) { section.matching(query) }

    // Collapsing an item also collapses all of its branches
    fun onExpandedChanged(treeItem: AggregationTree.TreeItem, expanded: Boolean) {
        if (expanded) {
            // Duplicates are not checked, but removeAll drops every occurrence, so a repeated add
            // still collapses cleanly.
            expandedItems.add(treeItem)
        } else {
            // Removing the branches too means that if A and its child B were open, closing A and
            // opening it again shows B closed.
            expandedItems.removeAll(treeItem.getAllBranches() + treeItem)
        }
    }

    LazyColumn(
        modifier = modifier.nestedScroll(nestedScrollInterop),
        contentPadding = PaddingValues(MaterialTheme.dimen.spacing100),
    ) {
        // A single section with headers hidden and no selection counts; a null show-all map means
        // list sections get no deals show-all state.
        appendSections(
            localContext = localContext,
            listScope = this,
            sections = listOf(currentSection),
            sectionSelectionCount = mapOf(),
            showSectionHeaders = false,
            dealsShowAllMap = null,
            toggleState = toggleState,
            rangeState = rangeState,
            expandedState = { treeItem -> expandedItems.contains(treeItem) },
            onExpandedChanged = ::onExpandedChanged,
            onToggleFilter = onToggleFilter,
            onLoadMore = {
                // No-op in the section detail screen
            },
            onShowSectionDetail = {
                // Opening a section in the section detail screen will be a no-op
            }
        )
    }
}

/**
 * Not composable: it only adds items to the given LazyListScope, in the order of sections. The
 * section's concrete type decides which append function builds its rows, and a section that
 * matches none of the four branches adds no rows.
 */
internal fun appendSections(
    localContext: Context,
    listScope: LazyListScope,
    sections: List<AggregationSection>,
    sectionSelectionCount: Map<String, Int> = mapOf(),
    showSectionHeaders: Boolean = true,
    dealsShowAllMap: SnapshotStateMap<String, Boolean>? = null,
    toggleState: (AggregationSectionItem) -> ToggleableState,
    rangeState: (AggregationRange) -> AggregationRange.AppliedRange?,
    expandedState: (AggregationTree.TreeItem) -> Boolean,
    onExpandedChanged: (AggregationTree.TreeItem, Boolean) -> Unit,
    onToggleFilter: (AggregationSection, AggregationSectionItem, Boolean) -> Unit,
    onLoadMore: (AggregationSection) -> Unit,
    onShowSectionDetail: (AggregationSection) -> Unit,
) {
    sections.forEachIndexed { index, section ->
        when (section) {
            is AggregationRange -> {
                // The range section gets its currently applied range, and a new range is always
                // forwarded with a selected value of true.
                appendRangeSection(
                    listScope,
                    section,
                    showSectionHeaders,
                    rangeState(section),
                    onSetRange = { newRange ->
                        onToggleFilter(section, newRange, true)
                    }
                )
            }
            is AggregationRangeGroup -> {
                // The selection count is looked up by the section's property; a missing key passes
                // null.
                appendRangeGroupSection(
                    listScope,
                    section,
                    sectionSelectionCount[section.property],
                    showSectionHeaders,
                    isSelected = { toggleState(it) == ToggleableState.On },
                    onItemToggled = { clickedItem, newState -> onToggleFilter(section, clickedItem, newState) }
                )
            }
            is AggregationList<*> -> {
                // Labels come from itemValue: a Boolean becomes the localized yes or no string, a
                // String is used as is, and anything else uses toString().
                appendListSection(
                    listScope,
                    section,
                    sectionSelectionCount[section.property],
                    showSectionHeaders,
                    dealsShowAllMap = dealsShowAllMap,
                    itemValue = {
                        val item = it
                        when (item) {
                            is Boolean -> localContext
                                .getString(if (item) R.string.yes else R.string.no)

                            is String -> item
                            else -> item.toString()
                        }
                    },
                    onLoadMore = onLoadMore,
                    onNavigateDetail = { onShowSectionDetail(section) },
                    isChecked = { toggleState(it) == ToggleableState.On },
                    onCheckedChanged = { clickedItem, newState -> onToggleFilter(section, clickedItem, newState) }
                )
            }
            is AggregationTree -> {
                // Unlike list and range-group sections, tree sections receive toggleState
                // unchanged, so all three toggle states reach the tree rows.
                appendTreeSection(
                    listScope,
                    section,
                    sectionSelectionCount[section.property],
                    showSectionHeaders,
                    onLoadMore,
                    { onShowSectionDetail(section) },
                    expandedState,
                    onExpandedChanged,
                    toggleState,
                    onCheckedChanged = { clickedItem, newState ->
                        onToggleFilter(section, clickedItem, newState)
                    }
                )
            }
        }

        // Spacers go only between sections: three sections give two spacers and none after the
        // last.
        if (index < sections.lastIndex) {
            listScope.item {
                Spacer(Modifier.height(MaterialTheme.dimen.spacing75))
            }
        }
    }
}

/**
 * Lists the sections of the shown aggregation groups, followed by the titles of the remaining groups.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SectionGroups(
    modifier: Modifier = Modifier,

    // Scroll interop
    nestedScrollInterop: NestedScrollConnection,
    sectionGroups: List<AggregationGroup>,
    sectionSelectionCount: Map<String, Int>,
    dealsMode: Boolean,

    // Search query; at least two non-blank characters count as searching
    query: String? = null,
    toggleState: (AggregationSectionItem) -> ToggleableState,
    rangeState: (AggregationRange) -> AggregationRange.AppliedRange?,
    onToggleFilter: (AggregationSection, AggregationSectionItem, Boolean) -> Unit,
    onLoadMore: (AggregationSection) -> Unit,
    onShowGroupDetail: (AggregationGroup) -> Unit,
    onShowSectionDetail: (AggregationSection) -> Unit,
) {
    val localContext = LocalContext.current

    // The query is trimmed before its length is checked, so " a " trims to "a" with length 1 and
    // does not count as searching.
    val isSearching = query != null && query.isNotBlank() && query.trim().length >= 2
    // Directly show either the only group or any featured groups,
    // or all groups while the user is searching.
    val shownGroups = remember(sectionGroups, isSearching) {
        // Example: with one group it is shown even if not featured; with three groups of which one
        // is featured, only that one is shown; while searching, all three are.
        if (sectionGroups.size != 1 && !isSearching) {
            sectionGroups.filter { it.isFeatured }
        } else {
            sectionGroups
        }
    }
    // Keyed on sectionGroups and shownGroups, so these remaining groups are recomputed when the
    // groups change and when isSearching changes.
    val groupsToShow = remember(sectionGroups, shownGroups) {
        // Uses equality through contains, so while searching, or when there is only one group,
        // this list is empty.
        sectionGroups.filter { !shownGroups.contains(it) }
    }

    // Expanded tree items of the list
    val expandedItems = remember { mutableStateListOf<AggregationTree.TreeItem>() }
    // Show-all flags keyed by section id, used only when dealsMode is true.
    val dealsShowAllMap = remember { mutableStateMapOf<String, Boolean>() }
    // Initialise the show-all flag of every shown section to false.
    LaunchedEffect(Unit) {
        // Runs once, at first composition, so only the sections of the groups shown at that moment
        // get an entry.
        shownGroups.forEach { group ->
            group.sections.forEach { section -> dealsShowAllMap[section.id] = false }
        }
    }

    // Collapsing an item also collapses all of its branches
    fun onExpandedChanged(treeItem: AggregationTree.TreeItem, expanded: Boolean) {
        if (expanded) {
            expandedItems.add(treeItem)
        } else {
            expandedItems.removeAll(treeItem.getAllBranches() + treeItem)
        }
    }

    LazyColumn(
        modifier = modifier.nestedScroll(nestedScrollInterop),
        contentPadding = PaddingValues(MaterialTheme.dimen.spacing100),
    ) {
        shownGroups.forEachIndexed { index, group ->
            appendSections(
                localContext = localContext,
                listScope = this,
                sections = group.sections,
                sectionSelectionCount = sectionSelectionCount,
                showSectionHeaders = true,
                dealsShowAllMap = if (dealsMode) dealsShowAllMap else null,
                toggleState = toggleState,
                rangeState = rangeState,
                expandedState = { treeItem ->
                    expandedItems.contains(treeItem)
                },
                onExpandedChanged = ::onExpandedChanged,
                onToggleFilter = onToggleFilter,
                onLoadMore = { section ->
                    if (!dealsMode) {
                        // Outside deals mode the request is forwarded to the caller.
                        onLoadMore(section)
                    } else {
                        // In deals mode, show all items of the section instead of loading more
                        dealsShowAllMap[section.id] = true
                    }
                },
                onShowSectionDetail = onShowSectionDetail
            )
            // A group is followed by a spacer unless it is the last shown group and no remaining
            // group titles come after it.
            if (index < shownGroups.lastIndex || groupsToShow.isNotEmpty()) {
                item {
                    // Space between section groups
                    Spacer(Modifier.height(MaterialTheme.dimen.spacing150))
                }
            }
        }
        // Emitted whether or not any remaining groups exist; as a sticky header, this 1 dp line
        // stays pinned at the top while the group titles scroll beneath it.
        stickyHeader {
            Spacer(
                Modifier
                    .fillParentMaxWidth()
                    .height(1.dp)
                    .background(
                        color = Color(0x0A000000)
                    )
            )
        }
        // Each remaining group appears only as a title, and tapping it hands the group to
        // onShowGroupDetail rather than expanding it in place.
        items(groupsToShow) { group ->
            SectionTitle(
                title = group.name,
                onClick = { onShowGroupDetail(group) }
            )
        }
    }
}
