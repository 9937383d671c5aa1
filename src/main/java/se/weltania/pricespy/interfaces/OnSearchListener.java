package se.weltania.pricespy.interfaces;

/**
 * These are callbacks for each stage of a search, from starting a query through history,
 * suggestions, results and sorting. Nothing is returned, so an implementation can only react to
 * the event. It cannot change what the search does.
 */
public interface OnSearchListener {

    /**
     * User made a search, maybe a pre-search
     */
    void onSearchStarted();

    /**
     * User taps world, triggering search
     *
     * @param isConfirmed
     */
    void onQueryReceived(boolean isConfirmed);

    /**
     * User click on history item
     */
    void onHistoryClick();

    /**
     * User interacted with History box
     */
    void onHistoryInteraction();

    /**
     * User click on suggestion
     *
     * @param label
     * @param term
     * @param index
     */
    void onSuggestionClick(String label, String term, int index);

    /**
     * User interacted with Suggestion box (scroll, click)
     */
    void onSuggestionInteraction();

    /**
     * User click on result
     *
     * @param label
     * @param index
     */
    void onResultClick(String label, int index);

    /**
     * User interacted with Result box
     */
    void onResultInteraction();

    /**
     * User is sorting
     *
     * @param resultsOrder
     */
    public void onSort(String resultsOrder);
}
