/*
 * Callbacks for reporting search events. The first group covers the search field, suggestions,
 * popular searches and history. The second group covers search results. Suggestion clicks carry
 * the query and the position in the list, while most result clicks carry only an id.
 */
package se.weltania.pricespy.core.search

import se.weltania.pricespy.core.search.model.SearchProductOffer
import se.weltania.pricespy.core.search.model.Suggestion

interface AppTracking {
    fun onSearchFocus()
    fun onSearchBlur()
    fun onSearchCleared()
    fun onSuggestionClicked(query: String, suggestion: Suggestion, index: Int)
    fun onPopularSearchClicked(suggestion: String)
    fun onHistoryClicked()
    fun onHistoryListed()
    fun onHistoryCleared()
    fun onSuggestionsListed(suggestions: List<Suggestion>)

    fun onDidYouMeanClicked(query: String, suggestion: String)
    fun onSearchNoResultViewed(query: String)
    fun onSearchResultProductClicked(id: String)
    fun onSearchResultBrandClicked()
    fun onSearchResultStoreClicked(id: String)
    fun onSearchResultCategoryClicked(id: String)
    fun onSearchResultOfferClicked(rawProductOffer: SearchProductOffer)
    fun onSearchResultBrandsListed()
    fun onSearchResultStoresListed()
    fun onSearchResultCategoriesListed()
}
