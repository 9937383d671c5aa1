package se.weltania.pricespy.alerts.edit

/**
 * What the alert edit screen tells its view model through [AlertsEditViewModel.onMessage]; the
 * settings messages are kept until [AlertsEditViewModel.store] saves them.
 */
sealed interface AlertEditMessage

/** The remove button was pressed. */
object DeleteConfirmClick : AlertEditMessage

/** The "how your e-mail is used" link was pressed. */
object HowEmailIsUsedClick : AlertEditMessage

data class SetPreferredTrigger(val preference: TriggerPreference) : AlertEditMessage

data class NotifyWhenInStock(val notify: Boolean) : AlertEditMessage

/** [policy] is [POLICY_MANUAL_INPUT] or [POLICY_SUBTRACT_ONE_PERCENT]. */
data class SetPriceBelowOrder(val policy: Int) : AlertEditMessage

/** [field] is [PRICE_BELOW] (the threshold) or [PRICE_DROP] (the price-drop step). */
data class SetPriceBelow(val field: Int, val value: String) : AlertEditMessage

/** The selected shop rating badge (selected, unselected drawable), or null for any rating. */
data class SetRating(val rating: Pair<Int, Int>?) : AlertEditMessage

/** ANY_PRICE: notify when the product comes in stock; PRICE_BELOW: notify under a price. */
enum class TriggerPreference { ANY_PRICE, PRICE_BELOW }

/** Price drops are notified by the step typed in. */
const val POLICY_MANUAL_INPUT = 1

/** Only the threshold is used; price drop notifications are off. */
const val POLICY_SUBTRACT_ONE_PERCENT = 2

const val PRICE_BELOW = 1
const val PRICE_DROP = 2
