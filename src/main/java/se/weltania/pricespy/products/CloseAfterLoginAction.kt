package se.weltania.pricespy.products

/**
 * Given to the login sheet in LoginGatedAlertAction as the action after login.
 */
fun CloseAfterLoginAction(activity: ProductActivity) : () -> Unit = {
                // Navigate to the alert edit view once logged in
                activity.navigateToAlertEdit()
            }
