/*
 * Tests filtering and sorting of category 11 and of product collections. The view tests launch
 * CategoryActivity on the category's link and find its LeafCategoryFragment. They open
 * FilterFragmentBottomSheet through the compose filter button, or show it directly with showSheet,
 * then click TextViews found by text prefix in the sheet's dialog window. Each change is checked
 * by polling the fragment's presented product list. The remaining tests drive
 * ProductCollectionViewModel with toggleFilter, clearFilter and sortProducts, waiting until
 * isLoading is false and the expected count shows. The deals test hosts DealsScreen so its compose
 * text nodes can be asserted.
 */
package se.weltania.pricespy.categories

import android.net.Uri
import android.os.Looper
import java.time.Duration
import se.weltania.pricespy.testing.Recorder
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.gson.Gson
import org.junit.Assert.assertNotEquals
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.filter.FilterList
import se.weltania.pricespy.categories.leaf.FilterFragment
import se.weltania.pricespy.categories.leaf.LeafCategoryFragment
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.core.productcollections.model.AggregationRange
import se.weltania.pricespy.deals.DealsScreen
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.rangebar.RangeBar

/** Filtering and sorting a category: a filter or a sort changes the list, clearing restores it. */
@RunWith(RobolectricTestRunner::class)
class FilterTest {
    /**
     * An empty compose rule hosts no activity of its own; it reaches the compose content of the
     * launched activities.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before fun start() {
        TestBackend.setUp()
    }

    /** The first view under [view] whose text starts with [prefix]. */
    private fun find(view: View, prefix: String): View? = when {
        // Matching a prefix finds labels that carry a count, such as "Black (2)" for "Black"; the
        // search is depth-first and returns the first match in child order.
        view is TextView && view.text.startsWith(prefix) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), prefix) }
        else -> null
    }

    @Test fun theFilterSheetNarrowsACategoryAndClearingRestoresIt() {
        val intent = Navigation.Builder(context).uri(Uri.parse("pj://activity/categories/11")).getIntent()!!
        ActivityScenario.launch<CategoryActivity>(intent).use { scenario ->
            var shown: LeafCategoryFragment? = null
            // Null until the fragment is found and presents a list.
            fun names(): List<String>? = shown?.getPresentedProductList()?.items?.map { it.name }
            awaitMain {
                // Fragments are read again on each poll, because the leaf fragment is attached
                // after launch.
                scenario.onActivity { a -> shown = a.supportFragmentManager.fragments.filterIsInstance<LeafCategoryFragment>().firstOrNull() }
                // Category 11 shows 5 phones while unfiltered.
                names()?.size == 5
            }
            val leaf = shown!!

            var sheet: DialogFragment? = null
            // Clicks the compose button whose text contains the filter label, with substring
            // matching so a selection count may follow. It then waits until the dialog shows the
            // given text, because the sheet and its rows load asynchronously.
            fun openSheet(showing: String) {
                compose.onNodeWithText(context.getString(R.string.all_cmd_filter), substring = true).performClick()
                awaitMain {
                    scenario.onActivity { a -> sheet = a.supportFragmentManager.fragments.filterIsInstance<FilterFragmentBottomSheet>().firstOrNull() }
                    sheet?.dialog?.window?.decorView?.let { find(it, showing) } != null
                }
            }
            openSheet("Sonora")
            // Choosing a brand posts the filter a moment later; the list then shows that brand only.
            find(sheet!!.dialog!!.window!!.decorView, "Sonora")!!.performClick()
            awaitMain { names()?.size == 2 }
            // The names are sorted, so only which phones remain is checked.
            assertEquals(listOf("Sonora Phone 5", "Sonora Phone 5 Pro"), names()!!.sorted())

            find(sheet!!.dialog!!.window!!.decorView, context.getString(R.string.clear_filter))!!.performClick()
            awaitMain { names()?.size == 5 }
            // A colour (a value that is no number) shows the phones of that colour only.
            openSheet("General")
            (find(sheet!!.dialog!!.window!!.decorView, "General")!!.parent as View).performClick()
            // Clicking the group row expands it; its colour values appear only after that.
            awaitMain { find(sheet!!.dialog!!.window!!.decorView, "Silver") != null }
            find(sheet!!.dialog!!.window!!.decorView, "Silver")!!.performClick()
            awaitMain { names()?.size == 1 }
            assertEquals(listOf("Sonora Phone 5 Pro"), names())
            // Reopened, the other colours keep their counts beside Silver, so Black can be added (either colour).
            sheet!!.dialog!!.window!!.decorView.findViewById<View>(R.id.btnShowProducts).performClick()
            openSheet("General")
            (find(sheet!!.dialog!!.window!!.decorView, "General")!!.parent as View).performClick()
            awaitMain { find(sheet!!.dialog!!.window!!.decorView, "Black") != null }
            val black = find(sheet!!.dialog!!.window!!.decorView, "Black") as TextView
            // With Silver chosen, Black still shows its own count of 2, while a brand with no
            // silver phone shows 0.
            assertEquals(listOf("Black (2)", "Nordfon (0)"), listOf(black.text.toString(), (find(sheet!!.dialog!!.window!!.decorView, "Nordfon") as TextView).text.toString()))
            // Enabled is what lets a second value of the same property be ticked.
            assertEquals(true, black.isEnabled)
            black.performClick()
            // Two colours select phones of either colour: 3 of them.
            awaitMain { names()?.size == 3 }
            assertEquals(listOf("Nordfon X1 128GB", "Sonora Phone 5", "Sonora Phone 5 Pro"), names()!!.sorted())
            find(sheet!!.dialog!!.window!!.decorView, context.getString(R.string.clear_filter))!!.performClick()
            awaitMain { names()?.size == 5 }

            // Lowest price first, then back to the most popular first.
            leaf.viewModel.sortProducts("price", "asc")
            // The wait is on the first name, not on isLoading, since the reorder is what shows the
            // sort has landed.
            awaitMain { names()?.first() == "Nordfon Mini 64GB" }
            leaf.viewModel.sortProducts("popularity", "desc")
            awaitMain { names()?.first() == "Nordfon X1 128GB" }

            // The price bar has a point per lowest price; its right thumb on 5990 SEK shows the phones up to that price.
            openSheet("Price")
            // Searches depth-first for the first RangeBar under the view.
            fun bar(view: View): RangeBar? = view as? RangeBar ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { bar(g.getChildAt(it)) } }
            val price = bar(sheet!!.dialog!!.window!!.decorView)!!
            assertEquals(5, price.tickCount)
            // Indices 0 and 1 span the two lowest prices, which the label below shows as 4535 to
            // 5990.
            price.setThumbIndices(0, 1)
            awaitMain { names()?.size == 2 }
            assertEquals(listOf("Nordfon Mini 64GB", "Sonora Phone 5"), names()!!.sorted())
            assertNotNull(find(sheet!!.dialog!!.window!!.decorView, "4535 – 5990"))
            find(sheet!!.dialog!!.window!!.decorView, context.getString(R.string.clear_filter))!!.performClick()
            awaitMain { names()?.size == 5 }
        }
    }

    @Test fun thePriceBarsThumbsDragApartFromOnePrice() {
        val intent = Navigation.Builder(context).uri(Uri.parse("pj://activity/categories/11")).getIntent()!!
        ActivityScenario.launch<CategoryActivity>(intent).use { scenario ->
            val (sheet, _) = showSheet(scenario, "bar")
            val decor = sheet.dialog!!.window!!.decorView
            fun bar(view: View): RangeBar? = view as? RangeBar ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { bar(g.getChildAt(it)) } }
            // Touch coordinates come from the bar's width, so the test waits for layout to give it
            // one.
            awaitMain { (bar(decor)?.width ?: 0) > 0 }
            // Both thumbs on the lowest price; a drag to the middle of the bar widens the range to its middle point.
            scenario.onActivity { bar(decor)!!.setThumbIndices(0, 0) }
            awaitMain { bar(decor)?.let { it.width > 0 && it.leftIndex == 0 && it.rightIndex == 0 } == true }
            val price = bar(decor)!!
            // Presses along the bar's vertical middle.
            val y = price.height / 2f
            scenario.onActivity {
                // Down at the left edge, where both thumbs sit at index 0, then a move to the
                // middle and an up there.
                for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to price.width / 2f, MotionEvent.ACTION_UP to price.width / 2f)) {
                    // obtain takes downTime, eventTime, action, x, y and metaState; each event is
                    // recycled after it is dispatched.
                    MotionEvent.obtain(0, 0, action, x, y, 0).also { price.dispatchTouchEvent(it) }.recycle()
                }
            }
            // The left thumb stays at 0 and the right one moves; half the width of a bar with 5
            // points indexed 0 to 4 is index 2.
            assertEquals(0 to 2, price.leftIndex to price.rightIndex)
        }
    }

    /** Mobile phones' filter sheet, shown on [scenario]'s screen as its filter button does, and its filter list (given to [then] at once). */
    private fun showSheet(scenario: ActivityScenario<CategoryActivity>, tag: String, then: (FilterFragment) -> Unit = {}): Pair<FilterFragmentBottomSheet, FilterFragment> {
        // Assigned inside onActivity, which runs its block before it returns, so the value is set
        // by the return.
        lateinit var shown: Pair<FilterFragmentBottomSheet, FilterFragment>
        scenario.onActivity { a ->
            val sheet = FilterFragmentBottomSheet.newInstance(Uri.parse("pj://activity/categories/11/filters"), Category().apply { id = "11" }, null)
            // showNow commits at once; executePendingTransactions then attaches the child
            // FilterFragment, and single() fails unless exactly one is attached.
            sheet.showNow(a.supportFragmentManager, tag)
            sheet.childFragmentManager.executePendingTransactions()
            shown = sheet to sheet.childFragmentManager.fragments.filterIsInstance<FilterFragment>().single()
            // then runs on the main thread right after the sheet is shown, before the sheet's own
            // filter answer arrives.
            then(shown.second)
        }
        return shown
    }

    @Test fun aFilterAnswerWithoutMetaLeavesTheSheetStanding() {
        val intent = Navigation.Builder(context).uri(Uri.parse("pj://activity/categories/11")).getIntent()!!
        ActivityScenario.launch<CategoryActivity>(intent).use { scenario ->
            val noMeta = Gson().fromJson("""{"item":{"brands":{"values":[{"id":"1","name":"Nordfon","products":1,"selectable":true}]}}}""", FilterList::class.java)
            // Answered before its own answer comes: no definitions, so no rows.
            val (early, _) = showSheet(scenario, "early") { it.onResponse(noMeta) }
            // The early sheet is dismissed so the late one is the only one shown.
            scenario.onActivity { early.dismissNow() }
            // Answered once the rows stand: the brand row takes the answer's values.
            val (sheet, filter) = showSheet(scenario, "late")
            // Waits until the sheet's own answer has built its rows.
            awaitMain { find(sheet.dialog!!.window!!.decorView, "Sonora") != null }
            scenario.onActivity { filter.onResponse(noMeta) }
            // The answer's values replace the row's values, so only its single brand remains.
            awaitMain { find(sheet.dialog!!.window!!.decorView, "Sonora") == null && find(sheet.dialog!!.window!!.decorView, "Nordfon") != null }
            scenario.onActivity { sheet.dismissNow() }
        }
    }

    @Test fun searchingTheSameValuesAgainLeavesNoSpinner() {
        val intent = Navigation.Builder(context).uri(Uri.parse("pj://activity/categories/11")).getIntent()!!
        ActivityScenario.launch<CategoryActivity>(intent).use { scenario ->
            val (sheet, filter) = showSheet(scenario, "again")
            val decor = sheet.dialog!!.window!!.decorView
            awaitMain { find(decor, "Sonora") != null }
            find(decor, "Sonora")!!.performClick()
            // The progress bar is taken from the filter fragment's own view.
            val spinner = filter.requireView().findViewById<View>(R.id.progressBar)
            // The filter is posted a moment later and its answer hides the spinner again.
            awaitMain { spinner.visibility == View.VISIBLE }
            // The answer to the filter hides the spinner again.
            awaitMain { spinner.visibility != View.VISIBLE }
            // The same values searched again send nothing, and no spinner is left turning.
            filter.requireView().findViewById<View>(R.id.buttonDoFilter).performClick()
            // Idling the main looper for 2 seconds runs any posted or delayed work, so a spinner
            // started by a resent search would be visible here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertNotEquals(View.VISIBLE, spinner.visibility)
            find(decor, context.getString(R.string.clear_filter))!!.performClick()
            // Clearing sends a new search; the wait lets it finish before the activity closes.
            awaitMain { spinner.visibility != View.VISIBLE }
        }
    }

    @Test fun aCollectionFilterAndSortChangeTheListAndClearingRestoresIt() {
        // A fresh Recorder, because this test has no shared one.
        val model = collectionViewModel(context, Recorder())
        model.showCollection("12")
        awaitMain { model.screenState.value.productCollection != null && !model.screenState.value.isLoading }
        fun names() = model.screenState.value.productCollection!!.products.map { it.name }
        val all = names()
        // Collection 12 holds 4 products before any filter.
        assertEquals(4, all.size)

        // The section is picked by its property key, not by its title.
        val brand = model.screenState.value.productCollection!!.availableFilters.flatMap { it.sections }
            .filterIsInstance<AggregationList<*>>().first { it.property == "brand" }
        val nordfon = brand.items.first { it.value == "Nordfon" }
        model.toggleFilter(brand, nordfon, true)
        awaitMain { !model.screenState.value.isLoading && names().size == 1 }
        assertEquals(listOf("Nordfon Buds"), names())
        // sectionSelectionCount counts selected values per property key.
        assertEquals(mapOf("brand" to 1), model.screenState.value.sectionSelectionCount)
        // Two brands show the products of either; a second property narrows them, the brand still chosen.
        model.toggleFilter(brand, brand.items.first { it.value == "Sonora" }, true)
        // Two values of one property select products of either value, here all 4.
        awaitMain { !model.screenState.value.isLoading && names().size == 4 }
        // The brand object read earlier still matches after reloads, so it can be reused to
        // untick.
        model.toggleFilter(brand, nordfon, false)
        awaitMain { !model.screenState.value.isLoading && names().size == 3 }
        val colour = model.screenState.value.productCollection!!.availableFilters.flatMap { it.sections }
            .filterIsInstance<AggregationList<*>>().first { it.property == "colour" }
        model.toggleFilter(colour, colour.items.first { it.value == "Black" }, true)
        // A second property narrows the choice: products must match both the brand and Black,
        // leaving 2.
        awaitMain { !model.screenState.value.isLoading && names().size == 2 }
        assertEquals(mapOf("brand" to 1, "colour" to 1), model.screenState.value.sectionSelectionCount)

        model.clearFilter()
        awaitMain { !model.screenState.value.isLoading && names().size == 4 }

        model.sortProducts("price")
        // The wait is for the sort key to become current, not only for loading to end.
        awaitMain { !model.screenState.value.isLoading && model.screenState.value.productCollection?.sortOptions?.current == "price" }
        // A product without a regular price counts as 0.0, so it would sort first.
        val prices = model.screenState.value.productCollection!!.products.map { it.priceSummary?.regular ?: 0.0 }
        assertEquals(prices.sorted(), prices)

        val price = model.screenState.value.productCollection!!.availableFilters.flatMap { it.sections }
            .filterIsInstance<AggregationRange>().first { it.property == "price" }
        // A range from start to start selects only the lowest price, which a single product has.
        model.toggleFilter(price, price.appliedRange(price.start, price.start), true)
        awaitMain { !model.screenState.value.isLoading && names().size == 1 }
        // The whole range chosen again drops the range filter.
        model.toggleFilter(price, price.appliedRange(price.start, price.end), true)
        awaitMain { !model.screenState.value.isLoading && names().size == 4 }
        // A price band with no product in it shows none; clearing the filters shows all again.
        model.toggleFilter(price, price.appliedRange(price.start + 1, price.start + 2), true)
        awaitMain { !model.screenState.value.isLoading && names().isEmpty() }
        model.clearFilter()
        awaitMain { !model.screenState.value.isLoading && names().size == 4 }
    }

    @Test fun theDealsPageTakesASecondBrandAndDroppingOneLeavesTheOther() {
        // isOffersFeed set to true builds the deals feed.
        val model = collectionViewModel(context, Recorder(), isOffersFeed = true)
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { PjTheme { DealsScreen(model) } } }
            fun names() = model.screenState.value.productCollection?.products.orEmpty().map { it.name }
            fun brand() = model.screenState.value.productCollection!!.availableFilters.flatMap { it.sections }
                .filterIsInstance<AggregationList<*>>().first { it.property == "brand" }
            // Reads the brand section afresh on each call, since every reload replaces it.
            fun toggle(name: String, on: Boolean) = model.toggleFilter(brand(), brand().items.first { it.value == name }, on)
            // Unfiltered, the deals feed shows 7 products.
            awaitMain { !model.screenState.value.isLoading && names().size == 7 }
            toggle("Nordfon", true)
            awaitMain { !model.screenState.value.isLoading && names().size == 2 }
            // The other brands keep their counts and stay enabled, so a second one can be chosen.
            assertEquals("Nordfon=2 Sonora=1 Lumex=1 Kaffeo=1 Dustra=2", brand().items.filter { it.enabled }.joinToString(" ") { "${it.value}=${it.productCount}" })
            toggle("Dustra", true)
            awaitMain { !model.screenState.value.isLoading && names().size == 4 }
            // The filter button counts the two selected brands, and each selection shows as a chip
            // labelled with its group and value.
            compose.onNodeWithText("Filter (2)").assertExists()
            compose.onNodeWithText("Brand: Nordfon").assertExists()
            compose.onNodeWithText("Brand: Dustra").assertExists()
            toggle("Nordfon", false)
            awaitMain { !model.screenState.value.isLoading && names().size == 2 }
            // Unticking one brand leaves only the other brand's 2 products.
            assertEquals(listOf("Dustra Robot R7", "Dustra Robot R9 Max"), names().sorted())
        }
    }
}
