package se.weltania.pricespy.search.viewdata

interface Suggestion {
    val text: String
    /**
     * Suggestions without a tracking name report null.
     */
    val trackingName: String? get() = null
}
