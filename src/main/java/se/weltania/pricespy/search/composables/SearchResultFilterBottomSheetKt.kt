/*
 * Builds the search filter sheet as a scaffold with a back-navigating top bar, a scrolling list of
 * filter sections and a bottom bar with the result count. It reads the view model's search results
 * state with lifecycle-aware collection and sends every user action back through addFilter,
 * removeFilter, clearAllFilters or reInitSelectedFilters. The list always starts with a built-in
 * section of the currently selected filters, turned into tags, followed by the result's available
 * filter sections. Jumps to the list top run on the caller's coroutine scope, beside the view
 * model call rather than before it.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.SearchResultsViewModel
import se.weltania.pricespy.core.search.model.SearchFilter
import se.weltania.pricespy.core.search.model.SearchFilterSection
import se.weltania.pricespy.core.search.model.SearchFilterSectionInterval
import se.weltania.pricespy.core.search.model.SearchFilterSectionTag
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.MaterialSolidButton
import se.weltania.pricespy.view.composables.getDimen
import se.weltania.pricespy.view.composables.getFillColorMedium
import se.weltania.pricespy.view.composables.ThemeOverlayAppBar

/**
 * Owns the list scroll state so that both the clear action and filter selection can reset the
 * position of the list shown in the content slot.
 */
@Composable
fun SearchResultFilterBottomSheet(
    coroutineScope: CoroutineScope,
    onNavBack: () -> Unit,
    viewModel: SearchResultsViewModel
) {
    val listState = rememberLazyListState()

    val viewState by viewModel.searchResultsViewState.collectAsStateWithLifecycle()
    // Null if any link in the chain is missing; BottomBar then shows zero.
    val resultCount = viewState.presentedResult?.resources?.products?.pageInfo?.total
    // The scroll is only launched, so clearAllFilters runs at once without waiting for the list to
    // reach the top.
    val onClearFilters = {
        coroutineScope.launch {
            listState.scrollToItem(0)
        }
        viewModel.clearAllFilters()
    }
    // Also used for interval changes, but only a Tag passes the check, so interval changes never
    // scroll. The emptiness check reads the state from the latest recomposition.
    val onFilterSelected: (SearchFilter) -> Unit = { filter ->
        // Adding the first tag filter scrolls back to the selected filters at the top
        if (filter is SearchFilterSectionTag.Tag && viewState.selectedFilters.isEmpty()) {
            coroutineScope.launch {
                listState.scrollToItem(0)
            }
        }
        viewModel.addFilter(filter)
    }
    val onFilterRemoved: (SearchFilter) -> Unit = {
        viewModel.removeFilter(it)
    }
    // Passed to interval sections so that they can ask the view model to rebuild the selected
    // filters.
    val onReinit = {
        viewModel.reInitSelectedFilters()
    }

    Scaffold(
        topBar = {
            TopBar(onNavBack)
        },
        bottomBar = {
            Column {
                Divider()
                // Showing the products just closes the sheet through the same callback as the back
                // button.
                BottomBar(
                    count = resultCount,
                    state = viewState.loading,
                    onShowProducts = onNavBack,
                    onClearFilters = onClearFilters
                )
            }
        },
        content = { contentPadding ->
            FilterContent(
                contentPadding = contentPadding,
                state = viewState,
                listState = listState,
                selectedFilters = viewState.selectedFilters,
                onFilterSelected = onFilterSelected,
                onFilterRemoved = onFilterRemoved,
                onIntervalChange = onFilterSelected,
                onReinit = onReinit
            )
        }
    )
}

/**
 * Two buttons of equal weight split the bar, with the clear action on the left and the
 * show-products action on the right, separated by a fixed spacer.
 */
@Composable
fun BottomBar(
    count: Int?,
    state: SearchResultsViewModel.SearchResultsViewState.Loading,
    onShowProducts: () -> Unit,
    onClearFilters: () -> Unit
) {
    // A spinner is shown only for the ALL loading state; any other Loading value shows the count.
    val isLoadingAll = state == SearchResultsViewModel.SearchResultsViewState.Loading.ALL
    // The count picks the plural form and is also the shown number, e.g. total 1 gives the
    // singular text with "1" and a null total gives the zero form with "0".
    val currentCount = count ?: 0

    BottomAppBar(
        tonalElevation = 0.dp,
        contentPadding = PaddingValues(MaterialTheme.getDimen().spacing050),
    ) {
        MaterialSolidButton(
            onClick = onClearFilters,
            modifier = Modifier.weight(1f),
            content = {}
        )
        Spacer(modifier = Modifier.width(MaterialTheme.getDimen().spacing050))
        LoadRowButton(
            modifier = Modifier.weight(1f),
            text = pluralStringResource(
                R.plurals.all_show_products_count,
                currentCount,
                currentCount.toString()
            ),
            isLoading = isLoadingAll,
            onClick = onShowProducts
        )
    }
}

/**
 * The callbacks take specific subtypes, so the sheet's (SearchFilter) -> Unit lambdas can be
 * passed in. A null selectedFilters gives an empty selected section.
 */
@Composable
fun FilterContent(
    contentPadding: PaddingValues = PaddingValues(),
    state: SearchResultsViewModel.SearchResultsViewState,
    listState: LazyListState,
    selectedFilters: List<SearchFilter>?,
    onFilterSelected: (SearchFilterSectionTag.Tag) -> Unit,
    onFilterRemoved: (SearchFilterSectionTag.Tag) -> Unit,
    onIntervalChange: (SearchFilterSectionInterval.Interval) -> Unit,
    onReinit: () -> Unit
) {
    // Rebuilt on every recomposition. Index 0 is always the selected-filters section, and the tap
    // handling below depends on that.
    val filterSections = buildList<SearchFilterSection> {
        add(
            SearchFilterSectionTag(
                "selected_filters_id",
                selectedFilters?.map { it.asSelectedFilterTag() } ?: emptyList()
            )
        )
        // With no presented result or no available filters, only the selected section remains.
        addAll(state.presentedResult?.availableFilters ?: emptyList())
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        state = listState,
        contentPadding = contentPadding,
        content = {
            itemsIndexed(filterSections) { index, section ->
                when (section) {
                    is SearchFilterSectionTag -> {
                        // Tag sections without tags draw nothing and no divider, so the selected
                        // section stays hidden until something is chosen.
                        if (section.tags.isNotEmpty()) {
                            // The selected section stands out with primary colors, while the other
                            // tag sections use the medium fill color.
                            val containerColor = if (section.id == "selected_filters_id") {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.getFillColorMedium()
                            }
                            val contentColor = if (section.id == "selected_filters_id") {
                                MaterialTheme.colorScheme.onPrimary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            }
                            val isSelectedSection = section.id == "selected_filters_id"
                            SearchFilterTagSectionView(
                                section = section,
                                modifier = Modifier
                                    .background(
                                        color = containerColor,
                                        shape = MaterialTheme.shapes.medium
                                    ),
                                isSelectedFilters = isSelectedSection,
                                contentColor = contentColor,
                                onFilterSelected = { tag ->
                                    // The first section holds the already selected filters, so a tap removes them
                                    if (index != 0) {
                                        onFilterSelected(tag)
                                    } else {
                                        onFilterRemoved(tag)
                                    }
                                }
                            )
                            // No divider after the last list item.
                            if (index != filterSections.lastIndex) {
                                SectionDivider()
                            }
                        }
                    }

                    is SearchFilterSectionInterval -> {
                        // Hidden when nothing can match or the range is empty, e.g. min 100 and
                        // max 100.
                        if (section.maxCount > 0 && section.max > section.min) {
                            // Slider bounds are converted with toInt, which drops any fraction,
                            // e.g. 149.8 becomes 149, and they are wrapped as an Interval keyed by
                            // the section id.
                            SearchFilterIntervalSectionView(
                                section = section,
                                isSelected = selectedFilters == null,
                                selectedFilters = selectedFilters,
                                onIntervalChange = { value ->
                                    onIntervalChange(
                                        SearchFilterSectionInterval.Interval(
                                            parentId = section.id,
                                            from = value.start.toInt(),
                                            to = value.endInclusive.toInt()
                                        )
                                    )
                                },
                                onReinit = onReinit
                            )
                            if (index != filterSections.lastIndex) {
                                SectionDivider()
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * With enabled false the divider loses its top and bottom spacing. The calls in this file use the
 * default.
 */
@Composable
fun SectionDivider(enabled: Boolean = true) {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = if (enabled) {
                    MaterialTheme.getDimen().spacing100
                } else {
                    0.dp
                },
                bottom = if (enabled) {
                    MaterialTheme.getDimen().spacing075
                } else {
                    0.dp
                }
            )
    )
}

/**
 * An empty title with a single action button that only calls onNavBack, inside the app's themed
 * app bar wrapper.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(onNavBack: () -> Unit) {
    ThemeOverlayAppBar {
        TopAppBar(
            title = {},
            actions = {
                IconButton(
                    onClick = { onNavBack() },
                    content = {}
                )
            }
        )
    }
}

/**
 * Puts any selected filter into tag form for the selected section. Tags pass through unchanged;
 * anything else must be an Interval, or the cast throws.
 */
fun SearchFilter.asSelectedFilterTag(): SearchFilterSectionTag.Tag {
    return when (this) {
        is SearchFilterSectionTag.Tag -> this
        else -> {
            // Taken from the filter before the cast, so the tag keeps the section it belongs to.
            val parentId = this.parentId
            val interval = this as SearchFilterSectionInterval.Interval
            // The label for "lowest_price" is a currency-formatted range. Other intervals show
            // plain whole numbers, e.g. from 2 to 8 gives "2 - 8".
            SearchFilterSectionTag.Tag(
                "",
                parentId,
                if (interval.parentId == "lowest_price") {
                    "${LocaleInfo.currencyFormat(interval.from.toFloat())} - ${LocaleInfo.currencyFormat(interval.to.toFloat())}"
                } else {
                    "${interval.from.toInt()} - ${interval.to.toInt()}"
                }
            )
        }
    }
}
