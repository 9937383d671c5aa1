/*
 * Returns a callback that marks two onboarding flows completed, alertOnBoarding first.
 */
package se.weltania.pricespy.products

fun AlertOnboardingCompletedAction(activity: ProductActivity) : () -> Unit = {
                    activity.alertOnBoarding.completed()

                    activity.alertMyProductsOnboarding.completed()
}
