/*
 * Mutable holder for every flag, input text and label the alert edit screen shows. The view model
 * fills a fresh instance once and later publishes changed copies of it.
 */
package se.weltania.pricespy.alerts.edit

data class AlertEditViewState(
    var watchBelowChecked: Boolean = false,
    var watchGetInStockVisible: Boolean = false,
    var watchGetInStockChecked: Boolean = false,
    var watchBelowPriceInput: String = "",
    var watchBelowPriceInputEnabled : Boolean = false,
    var priceDropChecked: Boolean = false,
    var priceDropVisible: Boolean = false,
    var priceDropInput: String = "",
    var notifyWhenInStockEnabled : Boolean = false,
    var notifyWhenInStockChecked: Boolean = false,
    var storeRatingLabelsPair : Pair<String, String> = Pair("", ""),
    var editEmailEnabled: Boolean = false
)
