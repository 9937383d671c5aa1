/*
 * Builds the alert editor's lazy-list content as a function object that takes a LazyListScope.
 * Invoking it bundles the view model, the editor's states, the submit callback and the keyboard
 * controller into an AlertEditLazyItemLambda and adds that as one list item. The same state
 * objects are handed through unchanged, so writes made inside the item reach whoever created them.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import se.weltania.pricespy.alerts.AlertTriggerOption

internal class AlertEditLazyColumnLambda(
    private val model: AlertsEditViewModel,
    private val emailState: MutableState<String?>,
    private val onSubmit: () -> Unit,
    private val triggerOption: MutableState<AlertTriggerOption>,
    private val price: MutableState<String>,
    private val percent: MutableState<String>,
    private val watchBelowChecked: MutableState<Boolean>,
    private val viewState: AlertEditViewState,
    private val priceDropChecked: MutableState<Boolean>,
    private val options: List<AlertTriggerOption>,
    private val shopRating: MutableState<Pair<String, String>>,
    private val ratingSelection: MutableState<Pair<Int, Int>>,
    private val titleState: State<String>,
    private val subtitleState: State<String>,
    private val keyboard: SoftwareKeyboardController
    )
    : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // A new item lambda is built on every invoke, but it wraps the same state objects rather
        // than copies of their values.
        val itemContent = AlertEditLazyItemLambda(
            model,
            emailState,
            onSubmit,
            triggerOption,
            price,
            percent,
            watchBelowChecked,
            viewState,
            priceDropChecked,
            options,
            shopRating,
            ratingSelection,
            titleState,
            subtitleState,
            keyboard
        )
        // No key is given, so the whole editor occupies a single entry in the lazy list.
        lazyColumn.item(
            content = { itemContent.invoke() }
        )
    }
}
