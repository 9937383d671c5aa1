/*
 * A Compose screen listing the user's price alerts. AlertsListScreen sets the toolbar, reloads
 * through the view model on every ON_RESUME reported by rememberLifecycleEvent, and draws the
 * Loading, Error or Ready state that it collects. In Ready, logged-in users get a sorting row; an
 * empty list shows NoAlerts, and otherwise a LazyColumn shows the alerts with ads mixed in by
 * AdDisplayHelper. The rows share selectedAlert with AlertActionSheet: a non-null value there
 * opens the edit/delete sheet, and setting it back to null closes it.
 */
package se.weltania.pricespy.alerts

import android.app.Activity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.ad.PageTypes
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.model.SortingQuery
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.dimen

/**
 * The user's price alerts: sorted as picked, reloaded whenever the screen resumes (so an edit made
 * elsewhere shows), each with a sheet to edit or delete it. The toolbar's settings button opens the
 * notification settings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertsListScreen(
    viewModel: AlertsListViewModel,
    onAlertSettingsClick: () -> Unit,
    onAlertListItemClick: (Alerts) -> Unit,
    toolbarUpdater: ToolbarUpdater,
) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val title = stringResource(R.string.navigation__alerts)
    // The title is read from resources here, in composition, so the toolbar state gets a plain
    // string.
    toolbarUpdater.LaunchUpdate {
        ToolbarController.ToolbarState(title = title, onSettingsClicked = onAlertSettingsClick)
    }

    // Each new lifecycle event restarts the LaunchedEffect, but only ON_RESUME loads. The first
    // resume on entering the screen therefore does the initial load, and the ON_ANY start value
    // loads nothing.
    val event = rememberLifecycleEvent()
    LaunchedEffect(event) {
        if (event == Lifecycle.Event.ON_RESUME) viewModel.loadAlertList()
    }

    // Collection pauses below STARTED, so the state the screen shows only updates while the screen
    // is visible.
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    when (val state = screenState) {
        is AlertsListViewModel.AlertsListScreenState.Loading -> LoadingScreen()

        is AlertsListViewModel.AlertsListScreenState.Error -> ErrorMessage(
            modifier = Modifier.fillMaxSize().padding(MaterialTheme.dimen.spacing100),
            onClick = AlertListReloader(viewModel),
        )

        is AlertsListViewModel.AlertsListScreenState.Ready -> Column(Modifier.fillMaxSize()) {
            if (state.isLoggedIn) {
                SortingRow(state.sorting, SortingChangeHandler(viewModel))
            }
            // Logged out, the empty view shows onboarding and its add button leads to login;
            // logged in, the button opens search with a null argument.
            if (state.alerts.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    NoAlerts(
                        forOnboarding = !state.isLoggedIn,
                        modifier = Modifier.padding(MaterialTheme.dimen.spacing150),
                        addAlert = if (state.isLoggedIn) ({ Navigation.Helper.search(context, null) }) else LoginNavigator(context),
                    )
                }
            } else {
                // Kept across recompositions for one lifecycle. The context is passed as a lambda,
                // so the helper reads it when it is called.
                val adDisplayHelper = remember(lifecycle) { AdDisplayHelper({ context }, lifecycle, pageType = PageTypes.ALERTS) }
                // Ads are inserted again only when a new alerts list arrives, so items mixes
                // Alerts with other entries and indexes count both.
                val items = remember(state.alerts) { adDisplayHelper.insertAds(state.alerts) }
                val listState = rememberLazyListState()
                // Stays 0 until the snapshotFlow below first collects the list's layout info.
                // Keying the effect on listState keeps one collector for as long as this list
                // state lives.
                val itemCount = remember { mutableIntStateOf(0) }
                LaunchedEffect(listState) {
                    snapshotFlow(LazyListLayoutInfoGetter(listState)).collect(TotalItemCountCollector(itemCount))
                }
                // Kept only while the Ready list is composed; leaving this branch drops any open
                // selection.
                val selectedAlert = remember { mutableStateOf<Alerts?>(null) }
                // onProductLink does nothing when the context is not an Activity, because the
                // compare handler needs one.
                val content = AlertsListItemContentLambda(
                    list = items,
                    helper = adDisplayHelper,
                    state = selectedAlert,
                    onProductClick = { alert, index -> ProductLinkHandler(ProductClickHandler(context), alert, index)() },
                    onProductLink = { alert, index -> (context as? Activity)?.let { ProductLinkHandler(ProductCompareHandler(it), alert, index)() } },
                    visibleIndex = itemCount,
                )
                LazyColumn(Modifier.fillMaxSize().testTag("alerts_list"), state = listState) {
                    // Alerts are keyed by their id and other entries by position; for example
                    // [alert 7, ad, alert 9] gives the keys 7, "ad_1" and 9.
                    items(
                        count = items.size,
                        key = AlertsListItemKeyLambda({ index, item -> (item as? Alerts)?.id ?: "ad_$index" }, items),
                        contentType = AlertsListItemContentTypeLambda(items),
                    ) { index -> content(this, index) }
                }
                // AlertActionSheet is composed after the list and draws nothing while
                // selectedAlert is null.
                AlertActionSheet(selectedAlert, onAlertListItemClick, AlertDeleteHandler(viewModel))
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AlertActionSheet(
    selectedAlert: MutableState<Alerts?>,
    onEdit: (Alerts) -> Unit,
    onDelete: (Alerts) -> Unit,
) {
    // Returning here leaves no sheet in composition; setting a value recomposes this function and
    // opens the sheet.
    val alert = selectedAlert.value ?: return
    // skipPartiallyExpanded makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Clearing the selection on dismiss removes the sheet at the next recomposition through the
    // early return above.
    val onDismiss = { setSelectedAlert(selectedAlert, null) }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        // The content is keyed on the alert, so switching to another selected alert animates
        // between the two contents inside one sheet.
        AnimatedContent(targetState = alert, label = "alert_actions") { target ->
            AlertActionSheetContent(scope, sheetState, onDismiss, onEdit, onDelete)(this, target)
        }
    }
}

@Composable
private fun SortingRow(current: SortingQuery.Field, onSortingChanged: (SortingQuery.Field) -> Unit) {
    // Local to this row; the chosen field itself comes from the caller's state through current.
    var expanded by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.dimen.spacing050), verticalAlignment = Alignment.CenterVertically) {
        Box {
            TextButton(onClick = { expanded = true }) {
                Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = null)
                Text(stringResource(current.label()), modifier = Modifier.padding(start = MaterialTheme.dimen.spacing050))
            }
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Every field is listed, the current one too; a click closes the menu first and
                // then reports the field, even if it has not changed.
                SortingQuery.Field.entries.forEach { field ->
                    DropdownMenuItem(
                        text = { Text(stringResource(field.label())) },
                        onClick = {
                            expanded = false
                            onSortingChanged(field)
                        },
                    )
                }
            }
        }
    }
}

/**
 * The when has no else, so adding a SortingQuery.Field stops compilation here until that field
 * gets a label.
 */
private fun SortingQuery.Field.label() = when (this) {
    SortingQuery.Field.CREATED_AT -> R.string.sort__created
    SortingQuery.Field.PRODUCT_NAME -> R.string.sort__name
    SortingQuery.Field.LAST_TRIGGERED_AT -> R.string.sort__alert_change
}

/**
 * The latest lifecycle event of [lifecycleOwner], as state: a composable reading it recomposes on
 * every event (ON_ANY until the first one).
 */
@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    // ON_ANY serves only as a start value until the observer reports a real event.
    var event by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, newEvent -> event = newEvent }
        // A newly added observer is sent the events that bring it up to the current state. If the
        // owner is already resumed, event becomes ON_RESUME at once, which starts the first load
        // in AlertsListScreen.
        lifecycleOwner.lifecycle.addObserver(observer)
        // The returned value is what Compose runs when the effect leaves composition or the owner
        // changes, and a new owner gets a fresh observer.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    return event
}

/** The alert whose action sheet is open; null closes it. */
internal fun setSelectedAlert(state: MutableState<Alerts?>, alert: Alerts?) {
    state.value = alert
}

/** The number of list rows laid out, which decides where dividers go. */
internal fun setVisibleIndex(state: MutableIntState, count: Int) {
    state.intValue = count
}
