/*
 * Keeps the search-suggestions screen state in one state flow and fills it from two sources:
 * debounced query changes that load remote suggestions, and the local search history stream.
 * Callers write the query with newSuggestions, and the init collector turns each distinct query
 * into a loadSuggestions call after a pause. A newer load cancels the previous one through
 * loadJob. History edits run through the history repo and reach the state only through its
 * currentHistory stream. Navigation and click tracking use the delegated AppNavigator and
 * AppTracking members, plus direct Analytics events that carry the clicked index.
 */
package se.weltania.pricespy.core.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.search.model.AlternativeSearchSuggestion
import se.weltania.pricespy.core.search.model.BrandSuggestion
import se.weltania.pricespy.core.search.model.CategorySuggestion
import se.weltania.pricespy.core.search.model.LocalHistorySuggestion
import se.weltania.pricespy.core.search.model.PopularSearchSuggestion
import se.weltania.pricespy.core.search.model.ProductCollectionSuggestion
import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.RootCategory
import se.weltania.pricespy.core.search.model.SearchPhraseSuggestion
import se.weltania.pricespy.core.search.model.StoreSuggestion
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.core.search.model.SuggestionsResult
import se.weltania.pricespy.core.search.repo.LocalSearchHistoryRepo
import se.weltania.pricespy.core.search.repo.SearchRepo

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class SearchSuggestionsViewModel(
    private val searchRepo: SearchRepo,
    private val localSearchHistoryRepo: LocalSearchHistoryRepo,
    appNavigatorDelegate: AppNavigator,
    appTrackingDelegate: AppTracking,
) : ViewModel(), AppNavigator by appNavigatorDelegate, AppTracking by appTrackingDelegate {

    data class SearchSuggestionsScreenState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val query: String? = null,
        val suggestionsResult: SuggestionsResult = SuggestionsResult(),
    )

    /**
     * Single source of the screen state; query in it is both what the UI shows and the input that
     * drives loading.
     */
    private val mutableScreenState = MutableStateFlow(SearchSuggestionsScreenState())

    /**
     * The in-flight suggestions load, so that a newer query can cancel it before starting its own.
     */
    private var loadJob: Job? = null

    val searchSuggestionsScreenState: StateFlow<SearchSuggestionsScreenState> = mutableScreenState.asStateFlow()

    /**
     * Logs the top-level category click with its list position, then opens the category through
     * the delegated navigator.
     */
    fun showRootCategory(category: RootCategory, index: Int) {
        Analytics.logEvent(NavigationClickData.categoryListTopLevel(ContentGroup.SEARCH, index))
        showCategory(category)
    }

    /**
     * These history calls launch and return at once without touching the screen state; any change
     * shows up only through the currentHistory collection in init.
     */
    fun saveToLocalSearchHistory(query: String) {
        viewModelScope.launch {
            localSearchHistoryRepo.add(query)
        }
    }

    fun removeFromLocalSearchHistory(query: String) {
        viewModelScope.launch {
            localSearchHistoryRepo.remove(query)
        }
    }

    fun clearLocalSearchHistory() {
        viewModelScope.launch {
            localSearchHistoryRepo.clear()
        }
    }

    init {
        // Every state update re-emits the whole state, so distinctUntilChanged stops loading-flag
        // or result updates from reloading the same query. Typing "t", "tv" then pausing 500 ms
        // loads only "tv".
        viewModelScope.launch {
            // Blank queries load almost at once, typed ones wait for a pause in typing
            mutableScreenState
                .mapNotNull { it.query }
                .distinctUntilChanged()
                .debounce { if (it.isBlank()) 50L else 500L }
                .collect { query -> loadSuggestions(query) }
        }

        // Runs for the life of the view model; each emitted history list goes through
        // updateHistory.
        viewModelScope.launch {
            localSearchHistoryRepo.currentHistory.collect {
                updateHistory(it)
            }
        }
    }

    /**
     * Public, so it can also be called directly, skipping the debounce. The second argument passes
     * whether the query is blank.
     */
    fun loadSuggestions(query: String) {
        mutableScreenState.update { it.copy(isLoading = true, error = null) }

        loadJob?.cancel()
        // On success, null lists become empty lists and historySearches is kept by copying the
        // current result. On failure, the old suggestions stay and only error is set.
        loadJob = viewModelScope.launch {
            searchRepo.loadSearchSuggestions(query, query.isBlank())
                .onSuccess { searchSuggestions ->
                    mutableScreenState.update { screenState ->
                        screenState.copy(
                            isLoading = false,
                            suggestionsResult = screenState.suggestionsResult.copy(
                                suggestions = searchSuggestions?.suggestions ?: emptyList(),
                                popularSearches = searchSuggestions?.popularSearches ?: emptyList(),
                                alternativeSearches = searchSuggestions?.alternativeSearches ?: emptyList(),
                                rootCategories = searchSuggestions?.rootCategories ?: emptyList(),
                            ),
                        )
                    }
                }
                .onFailure { exception ->
                    mutableScreenState.update { it.copy(isLoading = false, error = exception) }
                }
        }
    }

    /**
     * Local history, did-you-mean and popular-search clicks use their own tracking calls. Every
     * other type goes through onSuggestionClicked, and category, collection, product and store
     * clicks also log a navigation event with the same index.
     */
    fun trackSuggestionClick(query: String, suggestion: Suggestion, index: Int) {
        when (suggestion) {
            is LocalHistorySuggestion -> onHistoryClicked()
            is AlternativeSearchSuggestion -> onDidYouMeanClicked(query, suggestion.text)
            is PopularSearchSuggestion -> onPopularSearchClicked(suggestion.text)
            is BrandSuggestion, is SearchPhraseSuggestion -> onSuggestionClicked(query, suggestion, index)
            is CategorySuggestion, is ProductCollectionSuggestion -> {
                onSuggestionClicked(query, suggestion, index)
                Analytics.logEvent(NavigationClickData.category(ContentGroup.SEARCH, index))
            }
            is ProductSuggestion -> {
                onSuggestionClicked(query, suggestion, index)
                Analytics.logEvent(NavigationClickData.productList(ContentGroup.SEARCH, index))
            }
            is StoreSuggestion -> {
                onSuggestionClicked(query, suggestion, index)
                Analytics.logEvent(NavigationClickData.shop(ContentGroup.SEARCH, index))
            }
        }
    }

    /**
     * data is the suggestion paired with the clicked one. A brand opens only with a product
     * collection; a category with a brand opens the brand page. Types not listed here do nothing.
     */
    fun navigate(suggestion: Suggestion, data: Any?) {
        when (suggestion) {
            is BrandSuggestion -> {
                if (data is ProductCollectionSuggestion) {
                    showBrand(suggestion, data)
                }
            }
            is CategorySuggestion -> {
                if (data is BrandSuggestion) {
                    // The brand comes first here even though the category was clicked, matching
                    // showBrand's argument order.
                    showBrand(data, suggestion)
                } else {
                    showCategory(suggestion)
                }
            }
            is ProductCollectionSuggestion -> showProductCollection(suggestion)
            is ProductSuggestion -> showProduct(suggestion)
            is StoreSuggestion -> showStore(suggestion)
        }
    }

    // Replaces the whole screen state: only the suggestions result with the new history is kept
    private suspend fun updateHistory(history: List<LocalHistorySuggestion>) {
        val suggestionsResult = mutableScreenState.value.suggestionsResult.copy(
            historySearches = history,
        )
        // Resetting to a fresh state also clears the query, loading flag and error, not just the
        // history.
        mutableScreenState.update {
            SearchSuggestionsScreenState(suggestionsResult = suggestionsResult)
        }
    }

    /**
     * Only stores the query; the init collector picks it up and starts the debounced load.
     */
    fun newSuggestions(searchQuery: String) {
        mutableScreenState.update {
            it.copy(query = searchQuery)
        }
    }
}
