/*
 * Keeps the alert list screen's state in one flow that loadAlertList, changeSorting and
 * deleteAlert write to. loadAlertList reads the stored sort field, marks the screen as loading and
 * starts a load, cancelling any load still running. The load's result becomes Ready or Error.
 * changeSorting stores the field before reloading, so the reload reads it back through sorting.
 * deleteAlert runs outside the load job and edits only a Ready list in place.
 */
package se.weltania.pricespy.alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.model.LoadAlertQuery
import se.weltania.pricespy.core.alerts.model.SortingQuery
import se.weltania.pricespy.core.alerts.repo.AlertsRepo
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.user.UserRepo

/**
 * The signed-in user's alerts in the order picked last (kept in the preferences). A signed-out user
 * has no alerts to load.
 */
class AlertsListViewModel(
    private val alertsRepo: AlertsRepo,
    private val userRepo: UserRepo,
    private val preferencesRepo: PreferencesRepo,
) : ViewModel() {

    /**
     * Loading is shown only while no Ready list exists. A reload from Ready keeps the list and
     * sets isLoading instead.
     */
    sealed class AlertsListScreenState {
        data object Loading : AlertsListScreenState()

        /**
         * error here holds a failed delete while the list stays shown. A failed load replaces the
         * whole state with Error instead.
         */
        data class Ready(
            val alerts: List<Alerts>,
            val sorting: SortingQuery.Field,
            val isLoggedIn: Boolean,
            val isLoading: Boolean = false,
            val error: Throwable? = null,
        ) : AlertsListScreenState()

        data class Error(val error: Throwable) : AlertsListScreenState()
    }

    /**
     * Stays Loading until loadAlertList is first called.
     */
    private val screenStateFlow = MutableStateFlow<AlertsListScreenState>(AlertsListScreenState.Loading)
    val screenState: StateFlow<AlertsListScreenState> = screenStateFlow.asStateFlow()

    /**
     * The load in flight. A new load cancels it, so a slower result for an earlier sort field
     * cannot land after the newer one.
     */
    private var loadJob: Job? = null

    /**
     * If nothing is stored, or the stored name matches no enum entry, the field falls back to
     * CREATED_AT.
     */
    val sorting: SortingQuery.Field
        get() = preferencesRepo.alertSorting
            ?.let { stored -> SortingQuery.Field.entries.firstOrNull { it.name == stored } }
            ?: SortingQuery.Field.CREATED_AT

    fun loadAlertList() {
        // Signed out: no request is made. isLoggedIn = false lets the screen tell a signed-out
        // user from one with no alerts.
        if (!userRepo.isLoggedIn()) {
            screenStateFlow.value = AlertsListScreenState.Ready(emptyList(), sorting, isLoggedIn = false)
            return
        }
        // Read once, so the request and the resulting Ready state carry the same field even if the
        // preference changes during the load.
        val field = sorting
        screenStateFlow.update { (it as? AlertsListScreenState.Ready)?.copy(isLoading = true) ?: AlertsListScreenState.Loading }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // productId null asks for all alerts. The direction comes from the field: PRODUCT_NAME
            // sorts ascending, every other field descending. A failure drops any list shown
            // before.
            alertsRepo.loadAllAlerts(LoadAlertQuery(productId = null, sortingQuery = SortingQuery(field, field.direction())))
                .onSuccess { screenStateFlow.value = AlertsListScreenState.Ready(it, field, isLoggedIn = true) }
                .onFailure { screenStateFlow.value = AlertsListScreenState.Error(it) }
        }
    }

    fun changeSorting(field: SortingQuery.Field) {
        // Stored first, because loadAlertList reads the field back through sorting rather than
        // taking it as an argument.
        preferencesRepo.alertSorting = field.name
        loadAlertList()
    }

    /** Alerts are deleted per product; a failed delete keeps the list and sets its error. */
    fun deleteAlert(productId: String) {
        viewModelScope.launch {
            // On failure a Ready list keeps its alerts and gets the error; any other state is
            // replaced by Error.
            alertsRepo.deleteAlert(productId)
                .onSuccess {
                    // Removes every alert whose product id matches and clears an earlier delete
                    // error. A state that is not Ready is left unchanged.
                    screenStateFlow.update { state ->
                        (state as? AlertsListScreenState.Ready)
                            ?.let { it.copy(alerts = it.alerts.filterNot { alert -> alert.product.id == productId }, error = null) }
                            ?: state
                    }
                }
                .onFailure { error ->
                    screenStateFlow.update { (it as? AlertsListScreenState.Ready)?.copy(error = error) ?: AlertsListScreenState.Error(error) }
                }
        }
    }

    /** Names come first from A, the newest alerts and latest triggers first. */
    private fun SortingQuery.Field.direction() =
        if (this == SortingQuery.Field.PRODUCT_NAME) SortingQuery.Direction.ASC else SortingQuery.Direction.DESC
}
