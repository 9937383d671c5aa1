/*
 * Reports search-screen interactions to Tracking as events in the "Search" category. Every handler
 * that fires an event clears Tracking.currentScreen's data first. It then adds the key/value pairs
 * for that event, so pairs left from an earlier event are not present when trackEvent runs. Ids of
 * clicked products, categories and stores go as the event's third argument instead of screen data.
 * Offer clicks also log a click-out, and suggestion clicks are skipped entirely when the
 * suggestion has no usable tracking name.
 */
package se.weltania.pricespy.search

import se.weltania.pricespy.core.search.AppTracking
import se.weltania.pricespy.core.search.model.SearchProductOffer
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.tracking.ClickOut
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking

class DefaultAppTracking : AppTracking {

    override fun onDidYouMeanClicked(query: String, suggestion: String) {
        Tracking.currentScreen.clearData()
        Tracking.currentScreen.addData(
            hashMapOf(
                "query" to query,
                "suggestedQuery" to suggestion
            )
        )
        Tracking.trackEvent(TrackerEvent("Search", "Did You Mean Clicked"))
    }

    override fun onHistoryCleared() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "History Cleared"))
    }

    override fun onHistoryClicked() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "History Clicked"))
    }

    override fun onHistoryListed() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "History Listed"))
    }

    override fun onPopularSearchClicked(suggestion: String) {
        Tracking.currentScreen.clearData()
        Tracking.currentScreen.addData(
            hashMapOf("query" to suggestion)
        )
        Tracking.trackEvent(TrackerEvent("Search", "Popular Search Clicked"))
    }

    override fun onSearchBlur() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "Blur"))
    }

    override fun onSearchCleared() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "Cleared"))
    }

    override fun onSearchFocus() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "Focus"))
    }

    /**
     * The query is stored under "value" here, while the other handlers use "query".
     */
    override fun onSearchNoResultViewed(query: String) {
        Tracking.currentScreen.clearData()
        Tracking.currentScreen.addData(hashMapOf("value" to query))
        Tracking.trackEvent(TrackerEvent("Search", "No Result Viewed"))
    }

    override fun onSearchResultBrandClicked() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "Result Brand Clicked"))
    }

    override fun onSearchResultBrandsListed() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "Result Brands Listed"))
    }

    override fun onSearchResultCategoriesListed() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "Result Categories Listed"))
    }

    /**
     * The id goes into the TrackerEvent itself, not into the screen data, which stays empty after
     * the clear.
     */
    override fun onSearchResultCategoryClicked(id: String) {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(
            TrackerEvent("Search", "Result Category Clicked", id)
        )
    }

    override fun onSearchResultOfferClicked(rawProductOffer: SearchProductOffer) {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "Result Offer Clicked"))
        // ClickOut receives the screen whose data was just cleared, together with the offer's raw
        // form.
        ClickOut.track(Tracking.currentScreen, rawProductOffer.asRaw)
    }

    override fun onSearchResultProductClicked(id: String) {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(
            TrackerEvent("Search", "Result Product Clicked", id)
        )
    }

    override fun onSearchResultStoreClicked(id: String) {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(
            TrackerEvent("Search", "Result Store Clicked", id)
        )
    }

    override fun onSearchResultStoresListed() {
        Tracking.currentScreen.clearData()
        Tracking.trackEvent(TrackerEvent("Search", "Result Stores Listed"))
    }

    /**
     * When trackingName is null or blank, nothing happens, not even the clearData call, so any
     * earlier screen data stays in place.
     */
    override fun onSuggestionClicked(query: String, suggestion: Suggestion, index: Int) {
        suggestion.trackingName?.takeIf { it.isNotBlank() }?.let { type ->
            Tracking.currentScreen.clearData()
            Tracking.currentScreen.addData(
                hashMapOf(
                    "query" to query,
                    "suggestion" to suggestion.text,
                    "type" to type,
                    "reciprocalRank" to 1.0f / (index + 1)
                )
            )
            Tracking.trackEvent(
                TrackerEvent("Search", "Suggestion Clicked", suggestion.text)
            )
        }
    }

    override fun onSuggestionsListed(suggestions: List<Suggestion>) {
        Tracking.currentScreen.clearData()
        if (suggestions.isNotEmpty()) {
            // Null tracking names are dropped, but blank ones are kept, unlike
            // onSuggestionClicked. joinToString uses ", ", so the names "product", null and
            // "brand" become "product, brand".
            val types = suggestions.mapNotNull { suggestion ->
                suggestion.trackingName
            }.joinToString()
            Tracking.currentScreen.addData(
                hashMapOf("types" to types)
            )
        }
        // This event fires even for an empty list, in which case no "types" entry is added.
        Tracking.trackEvent(TrackerEvent("Search", "Suggestions Listed"))
    }
}
