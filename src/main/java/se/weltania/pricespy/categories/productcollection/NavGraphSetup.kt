/*
 * Registers three Compose navigation destinations and wires each to the shared view model, screen
 * state, nested-scroll connection and search text. A tap on a group or section first asks the
 * model to load that detail, then navigates to the matching route. That route's content reads the
 * loaded detail back from state and composes nothing while it is null.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import se.weltania.pricespy.categories.productcollection.composables.SectionDetail
import se.weltania.pricespy.categories.productcollection.composables.SectionGroups
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationGroup
import se.weltania.pricespy.core.productcollections.model.AggregationSection

/**
 * Implements the function type (NavGraphBuilder) -> Unit, so an instance can be passed wherever a
 * graph-building lambda of that type is expected.
 */
internal class NavGraphSetup(
    private val connection: NestedScrollConnection,
    private val model: ProductCollectionViewModel,
    private val state: State<ProductCollectionViewModel.ProductCollectionScreenState>,
    private val controller: NavHostController,
    private val searchText: MutableState<String>
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("SECTION_GROUPS") {
            // Builds the root content object and invokes it at once with this destination's scope
            // and back stack entry.
            SectionGroupsScreenContent(connection, model, state, controller)(this, it)
        }

        navGraphBuilder.composable("SECTION_GROUP") {
            // The single detail group is wrapped in a list so the same SectionGroups composable is
            // reused. Choosing a group from here navigates to "SECTION_GROUP" again, which pushes
            // another copy of this destination.
            state.sectionState().detailSectionGroup?.let { sectionGroup ->
                SectionGroups(
                    nestedScrollInterop = connection,
                    sectionGroups = listOf(sectionGroup),
                    sectionSelectionCount = state.sectionState().sectionSelectionCount,
                    dealsMode = model.isDeals(),
                    toggleState = state::getSectionItemToggleState,
                    rangeState = state::getRangeSectionState,
                    onToggleFilter = { section, item, checked -> model.toggleFilter(section, item, checked) },
                    onLoadMore = model::loadMore,
                    onShowGroupDetail = { selectedGroup: AggregationGroup ->
                        model.loadGroupDetail(selectedGroup)
                        controller.navigate("SECTION_GROUP")
                    },
                    onShowSectionDetail = { selectedSection: AggregationSection ->
                        model.loadSectionDetail(selectedSection)
                        controller.navigate("SECTION")
                    },
                )
            }
        }

        navGraphBuilder.composable("SECTION") {
            // Shows content only once loadSectionDetail has filled detailSection. In deals mode,
            // showAll makes the detail list every item.
            state.sectionState().detailSection?.let { detailSection ->
                SectionDetail(
                    nestedScrollInterop = connection,
                    section = detailSection,
                    query = searchText.sectionSearchText(),
                    showAll = model.isDeals(),
                    toggleState = state::getSectionItemToggleState,
                    rangeState = state::getRangeSectionState,
                    // Toggles always apply to the shown detail section
                    onToggleFilter = { _, item, checked -> model.toggleFilter(detailSection, item, checked) },
                )
            }
        }
    }
}
