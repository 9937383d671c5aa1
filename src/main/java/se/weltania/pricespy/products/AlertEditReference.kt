/*
 * Binds the activity's navigateToAlertEdit into a reusable no-argument callback.
 */
package se.weltania.pricespy.products

fun AlertEditReference(activity: ProductActivity) : () -> Unit =
                                activity::navigateToAlertEdit
