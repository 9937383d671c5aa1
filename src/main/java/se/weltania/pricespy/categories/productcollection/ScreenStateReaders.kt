package se.weltania.pricespy.categories.productcollection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.state.ToggleableState
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel.ProductCollectionScreenState
import se.weltania.pricespy.core.productcollections.getAllBranches
import se.weltania.pricespy.core.productcollections.model.AggregationGroup
import se.weltania.pricespy.core.productcollections.model.AggregationRange
import se.weltania.pricespy.core.productcollections.model.AggregationSection
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem
import se.weltania.pricespy.core.productcollections.model.AggregationTree

/** What the detail screens of the filter sheet show: a group, a section, and the chosen counts. */
data class SectionState(
    val detailSectionGroup: AggregationGroup?,
    val detailSection: AggregationSection?,
    val sectionSelectionCount: Map<String, Int>,
)

fun screenState(state: State<ProductCollectionScreenState>): ProductCollectionScreenState = state.value

fun State<ProductCollectionScreenState>.sectionState(): SectionState = value.let {
    SectionState(it.selectedGroup, it.selectedSection, it.sectionSelectionCount)
}

/**
 * On when the item is a chosen filter; a tree item with a chosen item below it is Indeterminate.
 */
fun getSectionItemToggleState(
    state: State<ProductCollectionScreenState>,
    item: AggregationSectionItem,
): ToggleableState {
    val filters = state.value.query.filters
    return when {
        filters.any { it.property == item.property && it.id == item.id } -> ToggleableState.On
        item is AggregationTree.TreeItem && item.getAllBranches().any { it in filters } -> ToggleableState.Indeterminate
        else -> ToggleableState.Off
    }
}

@JvmName("getSectionItemToggleStateOf")
fun State<ProductCollectionScreenState>.getSectionItemToggleState(item: AggregationSectionItem): ToggleableState =
    getSectionItemToggleState(this, item)

/** The chosen part of [range], or null when the whole range is shown. */
fun getRangeSectionState(
    state: State<ProductCollectionScreenState>,
    range: AggregationRange,
): AggregationRange.AppliedRange? =
    state.value.query.filters.filterIsInstance<AggregationRange.AppliedRange>().find { it.property == range.property }

@JvmName("getRangeSectionStateOf")
fun State<ProductCollectionScreenState>.getRangeSectionState(range: AggregationRange): AggregationRange.AppliedRange? =
    getRangeSectionState(this, range)

/** The search text of a section detail, when it is long enough to filter by. */
fun MutableState<String>.sectionSearchText(): String? = value.trim().takeIf { it.length >= 2 }
