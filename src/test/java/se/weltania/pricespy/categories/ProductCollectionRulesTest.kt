/*
 * Tests how a collection view model, built by collectionViewModel with a Recorder, turns filter
 * toggles into model.query.filters, and how its screen state reports a tree parent's checkbox.
 * Single-choice lists keep only the last value picked, while multiple-choice lists keep every
 * value. A tree item covers its branch: a parent with only a child picked shows as indeterminate,
 * and picking the parent leaves the parent alone in the filters. The second test points GqlClient
 * at a backend that has already stopped, renders ProductCollectionScreen and waits until loading
 * ends to find the error node.
 */
package se.weltania.pricespy.categories

import androidx.compose.runtime.mutableStateOf
import se.weltania.pricespy.testing.Recorder
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.categories.productcollection.ProductCollectionScreen
import se.weltania.pricespy.categories.productcollection.getSectionItemToggleState
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.core.productcollections.model.AggregationTree
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.view.composables.PjTheme
import standin.backend.BackendStandIn

/** The filter rules of a product collection, and its error state when the request fails. */
@RunWith(RobolectricTestRunner::class)
class ProductCollectionRulesTest {
    /**
     * Only the error test renders anything, through setContent and the tag lookup.
     */
    @get:Rule val compose = createComposeRule()
    /**
     * A getter, so the Robolectric application context is fetched on each use.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * The assertions compare items built here again with the ones the model stored, so they rely
     * on ListItem being equal by value.
     */
    private fun item(property: String, id: String) =
        AggregationList.ListItem(property, property, null, id, id, 1, null, true)

    /**
     * The last argument holds the child items, which is how a parent and its branch are built.
     */
    private fun tree(id: String, items: List<AggregationTree.TreeItem> = emptyList()) =
        AggregationTree.TreeItem("category", "Category", null, id, id, 1, null, true, true, items)

    /**
     * Traced: colour is single, so black is replaced by white; brand is multiple, so 501 and 502
     * both stay, giving the three items expected.
     */
    @Test fun singleSelectionKeepsOneValueMultipleKeepsAllAndTreeValuesCoverTheirBranches() {
        // No collection is shown, so each toggle only changes the query.
        val model = collectionViewModel(context, Recorder())
        val single = AggregationList("colour", "Colour", "colour", false, multiple = false, type = null, hasMore = false, items = listOf(item("colour", "black"), item("colour", "white")))
        // Only id, property and multiple change; the items passed to toggleFilter below are what
        // the model stores.
        val multiple = single.copy(id = "brand", property = "brand", multiple = true)

        model.toggleFilter(single, item("colour", "black"), true)
        // Same single-choice section as black, so this drops black.
        model.toggleFilter(single, item("colour", "white"), true)
        model.toggleFilter(multiple, item("brand", "501"), true)
        model.toggleFilter(multiple, item("brand", "502"), true)
        assertEquals(setOf(item("colour", "white"), item("brand", "501"), item("brand", "502")), model.query.filters)

        val child = tree("headphones")
        val parent = tree("audio", listOf(child))
        val section = AggregationTree("category", "Category", "category", false, null, false, listOf(parent))
        // Empties the filters, so the tree checks start from nothing.
        model.clearFilter()
        model.toggleFilter(section, child, true)
        // getSectionItemToggleState reads a state holder, so a snapshot of the current screen
        // state is wrapped in one.
        val state = mutableStateOf(model.screenState.value)
        // Only the child is picked, so the parent is neither fully on nor off.
        assertEquals(ToggleableState.Indeterminate, getSectionItemToggleState(state, parent))
        model.toggleFilter(section, parent, true)
        // The child is gone once its parent is picked. Any is needed because the set is compared
        // with filters of mixed item types.
        assertEquals(setOf<Any>(parent), model.query.filters)
    }

    @Test fun aFailedRequestShowsTheErrorState() {
        val backend = BackendStandIn.start()
        GqlClient.configure({ backend.url + "/bff/graphql" }) {}
        // Stopped before any request, so the configured URL has nothing listening and the
        // collection request fails.
        backend.stop()
        val model = collectionViewModel(context, Recorder())
        compose.setContent { PjTheme { ProductCollectionScreen(model) } }
        model.showCollection("12")
        // Polls on the main thread until loading ends, whether it succeeded or failed.
        awaitMain { !model.screenState.value.isLoading }
        compose.onNodeWithTag("collectionError").assertExists()
    }
}
