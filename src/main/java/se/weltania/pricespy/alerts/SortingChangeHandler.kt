/*
 * Forwards a chosen sort field to the view model's changeSorting, so list UI can take it as a
 * plain callback.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.core.alerts.model.SortingQuery

class SortingChangeHandler(private val model: AlertsListViewModel) :
    (SortingQuery.Field) -> Unit {
    override fun invoke(sortingField: SortingQuery.Field) {
        onSortingChanged(sortingField)
    }

    private fun onSortingChanged(sortingField: SortingQuery.Field) {
        model.changeSorting(sortingField)
    }
}
