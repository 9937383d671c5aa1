/*
 * Tests the deals features on TestBackend's data, which setUp prepares before each test and which
 * returns the Context. dealsFeed builds the offers feed through collectionViewModel. Tests start
 * it with showCollection(null), optionally call sortProducts, toggleFilter or clearFilter, and
 * wait until screenState is no longer loading. The other tests render DealsScreen with the compose
 * rule, resolve the daily deal URI through Navigation, and load campaign items through
 * ModuleCampaignViewModel.
 */
package se.weltania.pricespy.deals

import android.content.Context
import android.net.Uri
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.api.model.campaigns.Campaign
import se.weltania.pricespy.campaigns.ModuleCampaignViewModel
import se.weltania.pricespy.campaigns.repo.DefaultCampaignsRepo
import se.weltania.pricespy.core.api.graphql.bff.type.DealspageSortField
import se.weltania.pricespy.testing.Recorder
import se.weltania.pricespy.categories.collectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationTree
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.PjTheme

/** The deals page, the daily deal link and a campaign's items on the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class DealsTest {
    @get:Rule val compose = createComposeRule()
    private lateinit var context: Context
    /**
     * One Recorder is passed to every feed that the tests build.
     */
    private val recorder = Recorder()

    @Before fun setUp() { context = TestBackend.setUp() }

    /** The deals feed as the app's homeModule builds it. */
    private fun dealsFeed() = collectionViewModel(context, recorder, isOffersFeed = true)

    @Test fun theDealsPageShowsTheProductsWithADeal() {
        // The expected text comes from the same data the screen loads, so the test does not depend
        // on a fixed product name.
        val best = TestBackend.standIn.data.deals().first().name
        compose.setContent { PjTheme { DealsScreen(dealsFeed()) } }
        // Waits up to 10 s for any node with that text; fetchSemanticsNodes does not assert, so an
        // empty result just keeps the wait going.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(best).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun theDealsPageOffersOnlyTheSortsItsQueryTakes() {
        val model = dealsFeed()
        model.showCollection(null)
        // A null productCollection or isLoading means the first load has not finished.
        awaitMain { !model.screenState.value.isLoading && model.screenState.value.productCollection != null }
        val sorts = model.screenState.value.productCollection!!.sortOptions.options.keys
        // Every sort key offered must be a raw value known to DealspageSortField; on failure, the
        // message shows the offered keys.
        assertTrue(sorts.toString(), DealspageSortField.knownValues().map { it.rawValue }.containsAll(sorts))
        model.sortProducts("price")
        // Waits for current to become "price" as well as for loading to end, so the state from
        // before the re-sort is not read.
        awaitMain { !model.screenState.value.isLoading && model.screenState.value.productCollection?.sortOptions?.current == "price" }
        assertEquals("Nordfon Buds", model.screenState.value.productCollection!!.products.first().name)
    }

    @Test fun theDailyDealLinkOpensTheDealsActivity() {
        // The URI mapper must be set up before getMatchingActivity can resolve a URI.
        Navigation.initUriMapper()
        assertEquals(DealsActivity::class.java, Navigation.getMatchingActivity(Uri.parse("pj://activity/daily_deal")))
    }

    @Test fun aCampaignsItemsLoadAndAnUnknownCampaignGivesItsError() {
        val model = ModuleCampaignViewModel(DefaultCampaignsRepo())
        val winterSale = Campaign().apply { id = 61 }
        val unknown = Campaign().apply { id = 999 }
        model.loadCampaignItems(winterSale)
        model.loadCampaignItems(unknown)
        // The two campaigns load side by side in a map keyed by campaign id. The wait ends once no
        // entry has both its items and its error still null.
        awaitMain { model.campaignsState.value.values.none { it.campaignItemList == null && it.error == null } }
        // mapNotNull drops null items and unnamed products, and orEmpty turns a missing campaign
        // 61 into an empty list, so the next assertion fails and shows the names.
        val names = model.campaignsState.value[61]?.campaignItemList?.items?.mapNotNull { it?.product?.name }.orEmpty()
        assertTrue(names.toString(), "Kaffeo Espresso One" in names)
        assertNotNull(model.campaignsState.value[999]?.error)
    }

    @Test fun theCategoryTreeCountsEachSubtreeAndAChosenCategoryNarrowsToItsSubtree() {
        val model = dealsFeed()
        model.showCollection(null)
        fun names() = model.screenState.value.productCollection?.products?.map { it.name }
        // single() throws unless there is exactly one tree section among the filters.
        fun tree() = model.screenState.value.productCollection!!.availableFilters.flatMap { it.sections }.filterIsInstance<AggregationTree>().single()
        awaitMain { !model.screenState.value.isLoading && names() != null }
        assertEquals(listOf("Electronics 4", "Home & Kitchen 3"), tree().items.map { "${it.value} ${it.count}" })
        assertEquals(listOf("Mobile phones 2", "Headphones 1", "TVs 1"), tree().items[0].items.map { "${it.value} ${it.count}" })

        // Selects Mobile phones, the first child of Electronics, whose count of 2 is the number of
        // products expected.
        model.toggleFilter(tree(), tree().items[0].items[0], true)
        awaitMain { !model.screenState.value.isLoading && names()?.size == 2 }
        assertEquals(listOf("Nordfon X1 256GB", "Sonora Phone 5 Pro"), names())
        // Clearing every filter brings back all 4 + 3 = 7 products.
        model.clearFilter()
        awaitMain { !model.screenState.value.isLoading && names()?.size == 7 }
        // Selecting a top-level node narrows the list to its whole subtree, the 3 Home & Kitchen
        // products.
        model.toggleFilter(tree(), tree().items[1], true)
        awaitMain { !model.screenState.value.isLoading && names()?.size == 3 }
        assertEquals(listOf("Kaffeo Barista Pro", "Dustra Robot R7", "Dustra Robot R9 Max"), names())
    }
}
