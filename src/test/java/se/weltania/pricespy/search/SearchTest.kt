package se.weltania.pricespy.search

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.apollographql.apollo.coroutines.await
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.Config
import se.weltania.pricespy.api.defaultPjApolloClient
import se.weltania.pricespy.api.graphql.SearchQuery
import se.weltania.pricespy.api.graphql.type.SearchOrder
import se.weltania.pricespy.api.graphql.type.SearchProductSortingEnum
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.search.SearchResultsViewModel
import se.weltania.pricespy.core.search.SearchSuggestionsViewModel
import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.ProductsResource
import se.weltania.pricespy.core.search.model.SearchFilterSection
import se.weltania.pricespy.core.search.model.SearchFilterSectionTag
import se.weltania.pricespy.core.search.model.SearchPhraseSuggestion
import se.weltania.pricespy.core.search.model.SearchProduct
import se.weltania.pricespy.core.search.model.SuggestionsResult
import se.weltania.pricespy.core.search.repo.DefaultSearchRepo
import se.weltania.pricespy.core.search.repo.NzSearchRepo
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.view.composables.PjTheme

/** Text search on the backend stand-in's data: suggestions, results, sort, filters and history. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule val compose = createComposeRule()
    /**
     * Holds the DataStore file for search history, so each test starts with an empty history.
     */
    @get:Rule val folder = TemporaryFolder()

    private val recorder = Recorder()
    private val results by lazy { SearchResultsViewModel(NzSearchRepo(), recorder.navigator, recorder.tracking) }
    private val suggestions by lazy {
        SearchSuggestionsViewModel(DefaultSearchRepo(), historyRepo(folder.root), recorder.navigator, recorder.tracking)
    }

    @Before fun start() {
        TestBackend.setUp()
    }

    /**
     * This is null until a result has been presented; the cast expects every product node to be a
     * SearchProduct.
     */
    private fun productNames() = results.searchResultsViewState.value.presentedResult?.resources?.products?.nodes
        ?.map { (it as SearchProduct).name }

    @Test fun typingSuggestsAndASearchShowsMatchingProductsInTheChosenSortAndFilter() {
        suggestions.newSuggestions("nordfon")
        awaitMain { suggestions.searchSuggestionsScreenState.value.suggestionsResult.suggestions.isNotEmpty() }
        val suggested = suggestions.searchSuggestionsScreenState.value.suggestionsResult.suggestions
        // The full suggestion list is the failure message, so a failing run shows what was
        // suggested.
        assertTrue(suggested.toString(), suggested.filterIsInstance<ProductSuggestion>().any { it.text == "Nordfon Mini 64GB" })

        // Showing the results screen with searchText is what loads the results for "phone";
        // onSearch does nothing because no new search is expected here.
        compose.setContent { PjTheme { SearchResultsScreen(searchText = "phone", resultsViewModel = results, onSearch = {}) } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Nordfon X1 128GB").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(9, results.searchResultsViewState.value.presentedResult?.resources?.products?.pageInfo?.total)

        results.reload(ProductsResource.availableSort[1]) // lowest price first
        awaitMain { productNames()?.first() == "Nordfon Buds" }

        // The tag pairs id 501 under BRAND_ID with Nordfon. The expected list keeps the
        // lowest-price-first order chosen above.
        results.addFilter(SearchFilterSectionTag.Tag("501", SearchFilterSection.BRAND_ID, "Nordfon"))
        awaitMain { productNames()?.size == 4 }
        assertEquals(listOf("Nordfon Buds", "Nordfon Mini 64GB", "Nordfon X1 128GB", "Nordfon X1 256GB"), productNames())
    }

    @Test fun anEarlierQuerysLateAnswerDoesNotReplaceTheSuggestionsOfTheLaterOne() {
        var firstFetched = false
        val firstAnswers = CompletableDeferred<Unit>()
        // This repo answers normally, except for "nordfon": it sets firstFetched and then holds
        // back its answer until firstAnswers completes.
        val repo = object : DefaultSearchRepo() {
            override suspend fun loadSearchSuggestions(query: String, includeRootCategories: Boolean): Result<SuggestionsResult?> =
                super.loadSearchSuggestions(query, includeRootCategories).also {
                    if (query == "nordfon") { firstFetched = true; firstAnswers.await() }
                }
        }
        val typed = SearchSuggestionsViewModel(repo, historyRepo(folder.root), recorder.navigator, recorder.tracking)
        fun phrases() = typed.searchSuggestionsScreenState.value.suggestionsResult.suggestions.filterIsInstance<SearchPhraseSuggestion>().map { it.text }

        typed.newSuggestions("nordfon")
        awaitMain { firstFetched }
        typed.newSuggestions("kaffeo")
        awaitMain { phrases() == listOf("kaffeo") }
        // The order matters. The first query is already in flight and the second has landed;
        // releasing the first answer and idling the main looper then gives the stale answer every
        // chance to overwrite the state.
        firstAnswers.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("kaffeo"), phrases())
    }

    @Test fun aQueryShorterThanTheMinimumSearchesNothing() {
        // "p".take(n) is at most one character: "p" when the minimum is 2 or more, and the empty
        // string when it is 1.
        val short = "p".take(Config.SEARCH_MIN_LENGTH - 1)
        compose.setContent { PjTheme { SearchCoordinatorScreen(initialQuery = short, resultsViewModel = results, suggestionsViewModel = suggestions) {} } }
        compose.waitForIdle()
        // A null query in the results state means no search was started.
        assertNull(results.searchResultsViewState.value.query)
    }

    @Test fun historyKeepsTheNewestSearchFirstUntilCleared() {
        suggestions.saveToLocalSearchHistory("tv")
        suggestions.saveToLocalSearchHistory("phone")
        // "TV" replaces the earlier "tv", so entries compare without case and the latest spelling
        // moves to the front. After tv, phone, TV, the list is TV, phone.
        suggestions.saveToLocalSearchHistory("TV")
        awaitMain { suggestions.searchSuggestionsScreenState.value.suggestionsResult.historySearches.map { it.text } == listOf("TV", "phone") }

        suggestions.clearLocalSearchHistory()
        awaitMain { suggestions.searchSuggestionsScreenState.value.suggestionsResult.historySearches.isEmpty() }
    }

    @Test fun theOldEndpointsSearchReadsItsDidYouMeanList() {
        // The query text is misspelt on purpose; the other positional arguments are zeros, falses
        // and one empty list, in the generated constructor's order.
        val query = SearchQuery("nordfonn", false, 0, 0, SearchProductSortingEnum.SCORE, SearchOrder.DESC, emptyList(),
            false, 0, 0, false, 0, 0, false, 0, 0)
        val data = runBlocking { defaultPjApolloClient.query(query).await() }.data!!
        assertEquals("nordfonn", data.search?.query)
        // The did-you-mean entries are checked through the data's printed form, which must contain
        // "text=nordfon)".
        assertTrue(data.toString(), "text=nordfon)" in data.toString())
    }

    @Test fun aFailedSearchShowsTheNoResultsPage() {
        GqlClient.configure({ TestBackend.standIn.url + "/no-graphql-here" }) {}
        compose.setContent { PjTheme { SearchResultsScreen(searchText = "phone", resultsViewModel = results, onSearch = {}) } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("No results for “phone”").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(results.searchResultsViewState.value.error != null)
    }
}
