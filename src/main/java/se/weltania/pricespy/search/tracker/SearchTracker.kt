/*
 * Reports user actions on the search screen to the shared Tracking facility. SearchTracker
 * declares one callback per action. The companion's default property hands out a single
 * file-private object. That object implements each callback by building a TrackerEvent and passing
 * it to Tracking.trackEvent. A few callbacks first attach key-value data to the screen returned by
 * Tracking.getCurrentScreen() and only then send their event; the rest send the event alone.
 */
package se.weltania.pricespy.search.tracker

import android.content.Context
import se.weltania.pricespy.search.viewdata.AlternativeSearchSuggestion
import se.weltania.pricespy.search.viewdata.PopularSearchSuggestion
import se.weltania.pricespy.search.viewdata.Suggestion
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking

interface SearchTracker {
    fun onHistoryCleared()
    fun onHistoryClicked()
    fun onHistoryListed()
    fun onDidYouMeanClicked(query: String, suggestion: AlternativeSearchSuggestion)
    fun onPopularSearchClicked(suggestion: PopularSearchSuggestion)
    fun onSearchResultProductClicked(context: Context, id: String)
    fun onSearchResultStoreClicked(context: Context, id: String)
    fun onSearchResultOfferClicked(context: Context)
    fun onSearchResultCategoryClicked(context: Context, id: String)
    fun onSearchNoResultViewed(context: Context)
    fun onSuggestionClicked(query: String, suggestion: Suggestion, reciprocalRank: Float)
    fun onSuggestionsListed(types: String)
    fun onSearchFocus(context: Context)
    fun onSearchBlur(context: Context)
    fun onSearchCleared(context: Context)
    fun onSearchResultStoresListed(context: Context)
    fun onSearchResultCategoriesListed(context: Context)
    fun onSearchResultBrandsListed(context: Context)
    fun onSearchResultBrandClicked(context: Context)

    companion object {
        // Returns the same file-private object on every read, so all callers of default share one
        // implementation.
        val default: SearchTracker
            get() = defaultTracker
    }
}

/**
 * Events take two shapes. History, did-you-mean, popular-search and suggestion callbacks pass the
 * category "Search" plus an action name. Focus, blur, cleared and search-result callbacks pass a
 * single descriptive name, with the clicked id as the second argument where one is given.
 */
private val defaultTracker = object : SearchTracker {
    override fun onHistoryCleared() {
        Tracking.trackEvent(
            TrackerEvent("Search", "History Cleared")
        )
    }

    override fun onHistoryClicked() {
        Tracking.trackEvent(
            TrackerEvent("Search", "History Clicked")
        )
    }

    override fun onHistoryListed() {
        Tracking.trackEvent(
            TrackerEvent("Search", "History Listed")
        )
    }

    override fun onDidYouMeanClicked(query: String, suggestion: AlternativeSearchSuggestion) {
        // Attaches the typed query and the alternative's text to the current screen, then tracks
        // the event; every callback that has screen data adds it before its event.
        Tracking.getCurrentScreen(
        ).addData(
            hashMapOf(
                "query" to query,
                "suggestedQuery" to suggestion.text
            )
        )

        Tracking.trackEvent(
            TrackerEvent("Search", "Did You Mean Clicked")
        )
    }

    override fun onPopularSearchClicked(suggestion: PopularSearchSuggestion) {
        // Stores the suggestion's text under the same "query" key that onDidYouMeanClicked uses
        // for the typed query.
        Tracking.getCurrentScreen().addData(
            hashMapOf("query" to suggestion.text)
        )

        Tracking.trackEvent(
            TrackerEvent("Search", "Popular Search Clicked")
        )
    }

    override fun onSearchResultProductClicked(context: Context, id: String) {
        // The id passed in becomes the second TrackerEvent argument, as it also does for store and
        // category clicks.
        Tracking.trackEvent(
            TrackerEvent("Search Result Product Clicked", id)
        )
    }

    override fun onSearchResultStoreClicked(context: Context, id: String) {
        Tracking.trackEvent(
            TrackerEvent("Search Result Store Clicked", id)
        )
    }

    override fun onSearchResultOfferClicked(context: Context) {
        Tracking.trackEvent(
            TrackerEvent("Search Result Offer Clicked")
        )
    }

    override fun onSearchResultCategoryClicked(context: Context, id: String) {
        Tracking.trackEvent(
            TrackerEvent("Search Result Category Clicked", id)
        )
    }

    override fun onSearchNoResultViewed(context: Context) {
        Tracking.trackEvent(
            TrackerEvent("Search No Result Viewed")
        )
    }

    // reciprocalRank is stored unchanged as a Float beside the String values, and the suggestion's
    // text is sent twice: in the screen data and as the event's third argument.
    override fun onSuggestionClicked(query: String, suggestion: Suggestion, reciprocalRank: Float) {
        Tracking.getCurrentScreen()
            .addData(
                hashMapOf(
                    "query" to query,
                    "suggestion" to suggestion.text,
                    "type" to suggestion.trackingName,
                    "reciprocalRank" to reciprocalRank
                )
            )

        Tracking.trackEvent(
            TrackerEvent("Search", "Suggestion Clicked", suggestion.text)
        )
    }

    override fun onSuggestionsListed(types: String) {
        // An empty types string adds no screen data, but the event below is still tracked, so
        // empty input yields the event alone.
        if (types.isNotEmpty()) {
            Tracking.getCurrentScreen()
                .addData(hashMapOf("types" to types))
        }

        Tracking.trackEvent(
            TrackerEvent("Search", "Suggestions Listed")
        )
    }

    override fun onSearchFocus(context: Context) {
        Tracking.trackEvent(
            TrackerEvent("Search Focus")
        )
    }

    override fun onSearchBlur(context: Context) {
        Tracking.trackEvent(
            TrackerEvent("Search Blur")
        )
    }

    override fun onSearchCleared(context: Context) {
        Tracking.trackEvent(
            TrackerEvent("Search Cleared")
        )
    }

    override fun onSearchResultStoresListed(context: Context) {
        Tracking.trackEvent(
            TrackerEvent("Search Result Stores Listed")
        )
    }

    override fun onSearchResultCategoriesListed(context: Context) {
        Tracking.trackEvent(
            TrackerEvent("Search Result Categories Listed")
        )
    }

    override fun onSearchResultBrandsListed(context: Context) {
        Tracking.trackEvent(
            TrackerEvent("Search Result Brands Listed")
        )
    }

    override fun onSearchResultBrandClicked(context: Context) {
        Tracking.trackEvent(
            TrackerEvent("Search Result Brand Clicked")
        )
    }
}
