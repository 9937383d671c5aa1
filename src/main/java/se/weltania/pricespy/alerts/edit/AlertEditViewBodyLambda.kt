/*
 * Lays out the editable alert settings as a top-aligned column: trigger options with price and
 * percent inputs and two checkboxes, then a shop rating picker. Each value shown is read from a
 * MutableState. Each change goes back through a small handler object that writes that state, so
 * the next recomposition displays the new value.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.alerts.AlertTriggerOption

/**
 * Holds the states passed down from the item lambda and creates none of its own.
 */
internal class AlertEditViewBodyLambda(
    private val triggerOption: MutableState<AlertTriggerOption>,
    private val price: MutableState<String>,
    private val percent: MutableState<String>,
    private val watchBelowChecked: MutableState<Boolean>,
    private val viewState: AlertEditViewState,
    private val priceDropChecked: MutableState<Boolean>,
    private val options: List<AlertTriggerOption>,
    private val shopRating: MutableState<Pair<String, String>>,
    private val ratingSelection: MutableState<Pair<Int, Int>>,
    private val model: AlertsEditViewModel
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each trigger handler is remembered with its state objects as keys, so one instance
            // is reused across recompositions until a different state object arrives. The price
            // handler is keyed on both price and percent because it receives both. Whether the
            // first option shows comes from viewState.priceDropVisible, while its checkbox
            // reflects watchBelowChecked.
            TriggerOptionsLayout(
                modifier = Modifier.padding(top = 16.dp),
                options = options,
                triggerOption = triggerOption.value,
                price = price.value,
                percent = percent.value,
                showFirstOption = viewState.priceDropVisible,
                firstChecked = watchBelowChecked.value,
                secondChecked = priceDropChecked.value,
                onFirstCheckedChanged = remember(watchBelowChecked) { FirstFlagSetter(watchBelowChecked) },
                onSecondCheckedChanged = remember(priceDropChecked) { SecondFlagSetter(priceDropChecked) },
                onValueChanged = remember(price, percent) { PriceChangedHandler(price, percent) },
                onPercentChanged = remember(percent) { TextChangedHandler(percent) },
                onOptionSelected = remember(triggerOption) { TriggerOptionSelected(triggerOption) }
            )
            // The rating handler is not remembered, so a new one is created on every composition.
            // It receives the selected index pair, the rating value pair and the model.
            ShopRatingLayout(
                selectedRatingIndex = ratingSelection.value,
                ratingValues = shopRating.value,
                onRatingSelected = RatingSelectedHandler(ratingSelection, shopRating, model),
                modifier = Modifier.padding(top = 16.dp)
            )
        }
    }
}
