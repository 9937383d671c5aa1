package se.weltania.pricespy.alerts.edit

import androidx.compose.runtime.MutableState

internal class PriceChangedHandler(
    private val priceState: MutableState<String>,
    private val alertPriceState: MutableState<String>
) : (String) -> Unit {
    /**
     * The price is always stored. The alert price is left unchanged when subtractOnePercent
     * returns null.
     */
    override fun invoke(price: String) {
        priceState.value = price
        // Update the alert price based on the new price
        alertPriceState.value = subtractOnePercent(price) ?: return
    }
}
