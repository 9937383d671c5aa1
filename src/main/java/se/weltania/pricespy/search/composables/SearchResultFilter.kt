/*
 * Renders the search-result filter sheet: a Scaffold with a close bar on top, clear and
 * show-products buttons at the bottom, and a scrolling list of filter sections in between. State
 * is read from the view model's searchResultsViewState, and every user action is sent back to a
 * view-model method. The list always starts with a synthetic section that shows the current
 * selections as chips, followed by the available filters. One LazyListState is shared, so the
 * bottom bar and the add-filter callback can scroll the list back to its top.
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.SearchResultsViewModel
import se.weltania.pricespy.core.search.model.SearchFilter
import se.weltania.pricespy.core.search.model.SearchFilterSection
import se.weltania.pricespy.core.search.model.SearchFilterSectionInterval
import se.weltania.pricespy.core.search.model.SearchFilterSectionTag
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.MaterialSolidButton
import se.weltania.pricespy.view.composables.NavCloseButton
import se.weltania.pricespy.view.composables.ThemeOverlayAppBar
import se.weltania.pricespy.view.composables.getCustomColorScheme
import se.weltania.pricespy.view.composables.getDimen

@Composable
@Suppress("LongMethod")
fun SearchResultFilter(
    modifier: Modifier = Modifier,
    viewModel: SearchResultsViewModel
) {
    val scope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    // Collection follows the lifecycle, so the sheet stops receiving updates while the host is
    // below STARTED and picks up the latest state again when it resumes.
    val uiState by viewModel.searchResultsViewState.collectAsStateWithLifecycle()

    // The total is null whenever any link in the chain is missing; BottomBar treats that as zero.
    val total = uiState.presentedResult?.resources?.products?.pageInfo?.total

    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(onClose = { viewModel.toggleFilterSheet(false) })
        },
        bottomBar = {
            Column {
                Divider()
                BottomBar(
                    count = total,
                    loading = uiState.loading,
                    onShowProducts = { viewModel.toggleFilterSheet(false) },
                    onClearFilters = {
                        scope.launch {
                            // scrollToItem is a suspend call, so it is launched in a coroutine;
                            // clearAllFilters runs right away without waiting for the scroll to
                            // finish.
                            scrollState.scrollToItem(0)
                        }
                        viewModel.clearAllFilters()
                    }
                )
            }
        },
    ) { contentPadding ->
        FilterContent(
            contentPadding = contentPadding,
            state = uiState,
            listState = scrollState,
            selectedFilters = uiState.selectedFilters,
            onAddFilter = {
                // scroll back to the top when the first tag filter gets selected
                if (it is SearchFilterSectionTag.Tag && uiState.selectedFilters.isEmpty()) {
                    // The selected-filters section sits at index 0 but is not drawn while it has
                    // no tags. The first added tag makes it appear above the current view, so
                    // scrolling to item 0 brings it into sight.
                    scope.launch {
                        scrollState.scrollToItem(0)
                    }
                }
                viewModel.addFilter(it)
            },
            onRemoveFilter = viewModel::removeFilter,
            onIntervalChange = viewModel::addFilter,
            onClearAll = viewModel::reInitSelectedFilters,
        )
    }
}

@Composable
private fun BottomBar(
    count: Int?,
    loading: SearchResultsViewModel.SearchResultsViewState.Loading,
    onShowProducts: () -> Unit,
    onClearFilters: () -> Unit,
) {
    // A null count becomes 0, so the plural resource still gets a number and shows the zero form,
    // for example "0".
    val totalCount = count ?: 0
    // The spinner is shown only for Loading.ALL; every other Loading value shows the product count
    // instead.
    val isLoading = loading == SearchResultsViewModel.SearchResultsViewState.Loading.ALL
    BottomAppBar(
        tonalElevation = 0.dp,
        contentPadding = PaddingValues(MaterialTheme.getDimen().spacing050),
    ) {
        // This button and the show-products button both have weight 1f, so they split the bar
        // width equally around the fixed spacer.
        MaterialSolidButton(
            modifier = Modifier.weight(1f),
            onClick = onClearFilters,
        ) {

        }
        Spacer(modifier = Modifier.width(MaterialTheme.getDimen().spacing050))

        // The count chooses the plural form, and its text is passed as the format argument. For
        // example, 1 selects the singular string and fills it with "1".
        LoadRowButton(
            modifier = Modifier.weight(1f),
            text = pluralStringResource(
                id = R.plurals.all_show_products_count,
                count = totalCount,
                totalCount.toString()
            ),
            loading = isLoading,
            onShowProducts,
        )
    }
}

@Composable
@Suppress("LongMethod")
private fun FilterContent(
    contentPadding: PaddingValues = PaddingValues(),
    state: SearchResultsViewModel.SearchResultsViewState,
    listState: LazyListState,
    selectedFilters: List<SearchFilter>?,
    onAddFilter: (SearchFilterSectionTag.Tag) -> Unit,
    onRemoveFilter: (SearchFilterSectionTag.Tag) -> Unit,
    onIntervalChange: (SearchFilterSectionInterval.Interval) -> Unit,
    onClearAll: () -> Unit
) {

    // A null selection list becomes empty, and each interval selection is turned into a display
    // chip.
    val selectedFilterSectionTag = selectedFilters?.map { it.asSelectedFilterTag() } ?: emptyList()
    // The synthetic selected section is always inserted first. The click handler relies on it
    // being at index 0, and the colour choice relies on its id, so these three must stay in step.
    val items = buildList<SearchFilterSection> {
        add(SearchFilterSectionTag("selected_filters_id", selectedFilterSectionTag))
        addAll(state.presentedResult?.availableFilters.orEmpty())
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        state = listState,
        contentPadding = contentPadding
    ) {

        itemsIndexed(
            items = items,
        ) { index, section ->
            when {
                // A tag section with no tags, including an empty selected section, renders nothing
                // and gets no divider.
                section is SearchFilterSectionTag && section.tags.isNotEmpty() -> {
                    val isSelectedFilter = section.id == "selected_filters_id"
                    val backgroundColor = if (isSelectedFilter) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.getCustomColorScheme().fillColorMedium
                    }
                    val textColor = if (isSelectedFilter) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                    SearchFilterTagSectionView(
                        section = section,
                        modifier = Modifier.background(backgroundColor, MaterialTheme.shapes.medium),
                        isSelectedFilter = isSelectedFilter,
                        chipTextColor = textColor,
                        onClick = {
                            if (index != 0) {
                                onAddFilter(it)
                            } else {
                                onRemoveFilter(it)
                            }
                        },
                    )
                    // The divider is left out only after the final entry in the list.
                    if (index != items.lastIndex) {
                        SectionDivider()
                    }
                }

                section is SearchFilterSectionInterval -> {
                    // An interval is shown only when it has results and a non-empty range. For
                    // example, min 100 and max 100 hides it.
                    if (section.maxCount > 0 && section.max > section.min) {
                        // isFresh is true only when no selection list exists yet. The slider
                        // bounds are truncated by toInt, so 12.9 becomes 12.
                        SearchFilterIntervalSectionView(
                            section = section,
                            isFresh = selectedFilters == null,
                            selectedInterval = selectedFilters,
                            onValueChange = { interval ->
                                onIntervalChange(
                                    SearchFilterSectionInterval.Interval(
                                        parentId = section.id,
                                        from = interval.start.toInt(),
                                        to = interval.endInclusive.toInt(),
                                    )
                                )
                            },
                            onClearAll = onClearAll,
                        )
                        if (index != items.lastIndex) {
                            SectionDivider()
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SectionDivider(withSpacing: Boolean = true) {
    // Without spacing, both paddings are zero and the divider sits flush against its neighbours.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = if (withSpacing) MaterialTheme.getDimen().spacing100 else 0.dp,
                bottom = if (withSpacing) MaterialTheme.getDimen().spacing075 else 0.dp,
            )
    )
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBar(
    onClose: () -> Unit,
) {
    // The title is empty, so the bar shows only the close action.
    ThemeOverlayAppBar {
        TopAppBar(
            title = { },
            actions = {
                NavCloseButton(
                    onClick =
                    onClose,
                )
            },
        )
    }
}


/**
 * Turns a selected filter into a chip for the first section. A tag is returned unchanged, and
 * every other filter is treated as an Interval.
 */
private fun SearchFilter.asSelectedFilterTag(): SearchFilterSectionTag.Tag {

    return if (this is SearchFilterSectionTag.Tag) this else {
        val interval = this as SearchFilterSectionInterval.Interval
        // Bounds for "lowest_price" are formatted as currency through LocaleInfo, and other
        // intervals show plain integers. For example, from 10 to 50 on a non-price filter gives
        // the label "10 - 50".
        val from = if (parentId == "lowest_price") {
            LocaleInfo.currencyFormat(interval.from)
        } else {
            interval.from.toInt()
        }
        val to = if (parentId == "lowest_price") {
            LocaleInfo.currencyFormat(interval.to)
        } else {
            interval.to.toInt()
        }
        // The chip keeps the interval's parentId and uses the formatted range as its text.
        SearchFilterSectionTag.Tag("", parentId, "$from - $to")
    }
}
