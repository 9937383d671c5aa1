/*
 * Keeps the search screen's whole state in one state flow and drives remote suggestions and local
 * search history from it. Calling newSuggestions changes the query; a collector started in init
 * reacts by debouncing the query, fetching suggestions over GraphQL, publishing them, and fetching
 * product prices in a separate coroutine. A second collector mirrors the history list stored as
 * JSON in the DataStore. On first run it copies history out of Realm into the DataStore and then
 * deletes it from Realm. The save, remove and clear methods only edit the DataStore, and the
 * changed entry flows back into the state through that second collector.
 */
package se.weltania.pricespy.search

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.await
import com.google.gson.Gson
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.defaultPjApolloClient
import se.weltania.pricespy.api.graphql.ProductPricesQuery
import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery
import se.weltania.pricespy.model.realm.SearchHistory
import se.weltania.pricespy.realm.RealmHelper
import se.weltania.pricespy.search.viewdata.AlternativeSearchSuggestion
import se.weltania.pricespy.search.viewdata.LocalHistorySuggestion
import se.weltania.pricespy.search.viewdata.PopularSearchSuggestion
import se.weltania.pricespy.search.viewdata.ProductSuggestion
import se.weltania.pricespy.search.viewdata.SuggestionsResult
import se.weltania.pricespy.search.viewdata.asSuggestion

/**
 * The DataStore keeps the history as one JSON array of LocalHistorySuggestion under
 * SEARCH_HISTORY_KEY.
 */
class SearchSuggestionsViewModel(private val searchHistoryDataStore: DataStore<Preferences>) : ViewModel() {

    /**
     * One immutable snapshot of the screen; the default suggestionsResult is built from the query
     * given to the constructor.
     */
    data class SearchSuggestionsScreenState(
        val isLoadingResults: Boolean = false,
        val isLoadingPrices: Boolean = false,
        val error: Throwable? = null,
        val query: String? = null,
        val suggestionsResult: SuggestionsResult = SuggestionsResult(query),
    )

    /**
     * Every update replaces the whole value, mostly through copy(), so fields that are not named
     * keep their current contents.
     */
    private val screenStateFlow = MutableStateFlow(SearchSuggestionsScreenState())

    val searchSuggestionsScreenState: StateFlow<SearchSuggestionsScreenState> =
        screenStateFlow.asStateFlow()

    init {
        viewModelScope.launch {
            // A null query counts as "". distinctUntilChanged means state updates that leave the
            // query alone, such as loading prices, never start a new fetch. With the debounce,
            // typing "tv" and pausing gives one fetch after 500 ms, while clearing the field
            // fetches after 50 ms.
            screenStateFlow
                .map { it.query ?: "" }
                .distinctUntilChanged()
                .debounce(SearchDelayFunction)
                .collect {
                    fetchSuggestions(it)
                }
        }
        viewModelScope.launch {
            // Each DataStore emission either decodes the stored history or, when the key is
            // absent, migrates from Realm. The migration writes the key, which causes a new
            // emission that is then decoded.
            flow {
                searchHistoryDataStore.data.collect {
                    if (it.contains(SEARCH_HISTORY_KEY)) {
                        val historySearches = GSON.fromJson(
                            it[SEARCH_HISTORY_KEY],
                            Array<LocalHistorySuggestion>::class.java
                        ).toList()

                        emit(historySearches)
                    } else {
                        loadLocalHistory()
                    }
                }
            }.collect {
                val suggestionsResult = screenStateFlow.value.suggestionsResult.copy(
                    historySearches = it
                )
                // Builds a fresh state, so the loading flags and error go back to their defaults;
                // only query and suggestionsResult carry over.
                screenStateFlow.value = SearchSuggestionsScreenState(
                    query = suggestionsResult.query,
                    suggestionsResult = suggestionsResult
                )
            }
        }
    }

    private fun fetchSuggestions(searchQuery: String) {
        viewModelScope.launch {
            try {
                // Fetch a list of suggestions given the search text field
                val response = defaultPjApolloClient.query(
                    SearchSuggestionsQuery(searchQuery)
                ).await()

                // A response for a query that is no longer current is dropped.
                if ((screenStateFlow.value.query ?: "") != searchQuery) return@launch

                // fetchPrices launches its own coroutine, so the suggestions are published without
                // waiting for the price query.
                fetchPrices(response)
                applySuggestions(response)
            } catch (e: Throwable) {
                // On failure both loading flags are cleared and the error is stored; the previous
                // suggestions stay visible.
                screenStateFlow.value = screenStateFlow.value.copy(
                    isLoadingResults = false,
                    isLoadingPrices = false,
                    error = e
                )
            }
        }
    }

    /**
     * productIds is null when the response has no data or no suggestion list. In that case no
     * price query is sent, and applyPrices sets every product price to null.
     */
    private fun fetchPrices(response: Response<SearchSuggestionsQuery.Data>) {
        viewModelScope.launch {
            // Fetch product prices to show together with the suggestions
            val productIds =
                response.data?.searchSuggestions?.mapNotNull { it?.asSuggestedProduct }
                    ?.map { it.id.toInt() }

            screenStateFlow.value = screenStateFlow.value.copy(isLoadingPrices = true)
            try {
                val priceResponse = productIds?.let {
                    defaultPjApolloClient
                        .query(
                            ProductPricesQuery(it)
                        ).await()
                }

                applyPrices(priceResponse)
            } catch (e: Throwable) {
                // A failed price query only clears the flag; no error is shown and products keep
                // whatever price they had.
                screenStateFlow.value = screenStateFlow.value.copy(
                    isLoadingPrices = false
                )
            }
        }
    }

    /**
     * Works from the history in the current state, not from the stored preferences. Matching is
     * case-insensitive, the new entry goes first, and the list is capped at 30. Example: ["Phone",
     * "tv"] plus "TV" becomes ["TV", "Phone"].
     */
    fun saveToLocalSearchHistory(query: String) {
        viewModelScope.launch {
            searchHistoryDataStore.edit { settings ->
                val curSuggestions =
                    screenStateFlow.value.suggestionsResult.historySearches.toMutableList()
                curSuggestions.removeAll { it.text.equals(query, true) }
                curSuggestions.add(0, LocalHistorySuggestion(query))
                settings[SEARCH_HISTORY_KEY] = GSON.toJson(curSuggestions.take(30))
            }
        }
    }

    /**
     * Removes every entry equal to query, ignoring case, and keeps the order of the rest.
     */
    fun removeFromLocalSearchHistory(query: String) {
        viewModelScope.launch {
            searchHistoryDataStore.edit { settings ->
                val curSuggestions =
                    screenStateFlow.value.suggestionsResult.historySearches.toMutableList()
                curSuggestions.removeAll { it.text.equals(query, true) }
                settings[SEARCH_HISTORY_KEY] = GSON.toJson(curSuggestions)
            }
        }
    }

    /**
     * Writes an empty JSON array rather than removing the key, so the Realm migration does not run
     * again.
     */
    fun clearLocalSearchHistory() {
        viewModelScope.launch {
            searchHistoryDataStore.edit { settings ->
                val curSuggestions =
                    screenStateFlow.value.suggestionsResult.historySearches.toMutableList()
                curSuggestions.clear()
                settings[SEARCH_HISTORY_KEY] = GSON.toJson(curSuggestions)
            }
        }
    }

    /**
     * Products are matched by their numeric id. Products missing from the response get a null
     * price, and other kinds of suggestion are passed through unchanged.
     */
    private fun applyPrices(response: Response<ProductPricesQuery.Data>?) {
        val newSuggestions =
            screenStateFlow.value.suggestionsResult.suggestions.map { suggestion ->
                if (suggestion is ProductSuggestion) {
                    val productId = suggestion.id.toInt()
                    suggestion.copy(price =
                    response?.data?.products?.find { it.id == productId }?.priceSummary?.regular?.toFloat())
                } else suggestion
            }
        val suggestionsResult = screenStateFlow.value.suggestionsResult.copy(
            suggestions = newSuggestions
        )
        screenStateFlow.value = screenStateFlow.value.copy(
            isLoadingPrices = false,
            suggestionsResult = suggestionsResult
        )
    }

    /**
     * Null entries, and entries that asSuggestion turns into null, are dropped. Any missing list
     * becomes empty, so old results never survive a new response.
     */
    private fun applySuggestions(response: Response<SearchSuggestionsQuery.Data>) {
        val suggestions = response.data?.searchSuggestions
            ?.filterNotNull()
            ?.mapNotNull { it.asSuggestion } ?: emptyList()
        val alternatives = response.data?.didYouMean?.map { AlternativeSearchSuggestion(it.text) } ?: emptyList()
        val popularSearches = response.data?.popularSearches?.map { PopularSearchSuggestion(it.query) } ?: emptyList()

        val suggestionsResult = screenStateFlow.value.suggestionsResult.copy(
            suggestions = suggestions,
            alternativeSearches = alternatives,
            popularSearches = popularSearches
        )

        val suggestionsScreenState = screenStateFlow.value.copy(
            isLoadingResults = false,
            query = suggestionsResult.query,
            suggestionsResult = suggestionsResult
        )

        // Publish suggestions
        screenStateFlow.value = suggestionsScreenState
    }

    private fun clearRealmHistory(it: Realm) {
        it.delete(SearchHistory::class.java)
    }

    /**
     * If RealmHelper gives no Realm, nothing is written and the key stays absent. Otherwise the 30
     * newest entries by timestamp are stored as JSON, every SearchHistory object is deleted, and
     * the Realm is closed.
     */
    private suspend fun loadLocalHistory() {
        val realm = RealmHelper.get() ?: return
        val searchHistory = realm.where(SearchHistory::class.java)
            .sort("timestamp", Sort.DESCENDING)
            .findAll()
        val list = searchHistory.take(30).map { searchHistory -> LocalHistorySuggestion(searchHistory.searchString) }

        // update data store, first time
        searchHistoryDataStore.edit { preferences ->
            preferences[SEARCH_HISTORY_KEY] = GSON.toJson(list)
        }

        // clear old
        realm.executeTransaction {
            clearRealmHistory(it)
        }

        realm.close()
    }

    /**
     * Only a changed query updates the state. Setting both loading flags here lets the UI show
     * progress during the debounce, and the new query is what triggers the collector started in
     * init.
     */
    fun newSuggestions(searchQuery: String) {
        if (screenStateFlow.value.query != searchQuery) {
            val suggestionsResult = screenStateFlow.value.suggestionsResult.copy(
                query = searchQuery
            )

            screenStateFlow.value = screenStateFlow.value.copy(
                query = suggestionsResult.query,
                isLoadingResults = true,
                isLoadingPrices = true,
                suggestionsResult = suggestionsResult
            )
        }
    }

    companion object {
        /**
         * A single key holds the entire history list.
         */
        private val SEARCH_HISTORY_KEY = stringPreferencesKey("search_history_entries")
        private val GSON = Gson()
    }
}
