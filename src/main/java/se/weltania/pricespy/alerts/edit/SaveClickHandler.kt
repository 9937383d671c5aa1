/*
 * Reads the current values of the alert form states and submits them to the view model's save
 * handler. It then checks the error message state and, if one is set, scrolls the list in a
 * coroutine. The error is read right after onSaveClicked returns, so it holds whatever value the
 * state has at that moment.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.alerts.AlertTriggerOption

internal class SaveClickHandler(
    private val triggerOption: MutableState<AlertTriggerOption>,
    private val firstFlag: MutableState<Boolean>,
    private val email: MutableState<String>,
    private val rating: MutableState<Pair<Int, Int>?>,
    private val secondFlag: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val note: MutableState<String>,
    private val viewModel: AlertsEditViewModel,
    private val scope: CoroutineScope,
    private val errorMessage: State<String?>,
    private val listState: LazyListState
) : () -> Unit {
    override fun invoke() {
        val triggerOptionValue = triggerOption.value
        val flagValue = firstFlag.value
        val emailValue = email.value
        val ratingValue = rating.value
        val flagValue2 = secondFlag.value
        val nameValue = name.value
        val noteValue = note.value

        // The argument order differs from the field order: flagValue2 comes right after flagValue
        // and before the email.
        viewModel.onSaveClicked(
            triggerOptionValue, flagValue, flagValue2, emailValue,
            nameValue, ratingValue, noteValue
        )

        val error = errorMessage.value

        if (error != null) {
            // Scroll past the currently visible items so the error message comes into view
            scope.launch {
                // For example, with firstVisibleItemIndex 3 and five visible items (lastIndex 4),
                // the target is 3 + 4 + 1 = 8. With no visible items, lastIndex is -1 and the
                // target is firstVisibleItemIndex.
                listState.animateScrollToItem(listState.layoutInfo.visibleItemsInfo.lastIndex + listState.firstVisibleItemIndex + 1)

            }
        }
    }
}
