/*
 * Passes a chosen shop setting straight to the view model's shop preference update.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.core.alerts.model.Alerts

/**
 * Handles selecting a shop preference
 */
class ShopPreferenceHandler(
    private val model: AlertEditViewModel,
) : (Alerts.ProductPriceAlertShopSettings) -> Unit {
    override fun invoke(p1: Alerts.ProductPriceAlertShopSettings) {
        // Delegates to a private helper, which makes the single view model call.
        selectShopPreference(p1)
    }

    /**
     * Selects shop preference
     */
    private fun selectShopPreference(shopPreference: Alerts.ProductPriceAlertShopSettings) {
        model.onSelectShopPreference(shopPreference)
    }
}
