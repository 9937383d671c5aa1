/*
 * Builds the alert-button callback, which does nothing unless ExperimentManager.isLoginEnabled;
 * logged-in users go straight to alert editing, and others get a login bottom sheet whose
 * completion callback, CloseAfterLoginAction, continues to the same alert-edit screen.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.login.BottomSheetSimpleLoginFragment
import se.weltania.pricespy.login.LoginSheetType

fun LoginGatedAlertAction(activity: ProductActivity) : () -> Unit = {
            if (ExperimentManager.isLoginEnabled) {
                if (AuthManager.isLoggedIn) {
                    activity.navigateToAlertEdit()
                } else {
                    // Ask the user to log in first, then continue to alert editing
                    BottomSheetSimpleLoginFragment
                        .newInstance(LoginSheetType.ALERT, CloseAfterLoginAction(activity)).apply {
                            // The fragment's class name serves as its tag in the fragment manager.
                            show(activity.supportFragmentManager, BottomSheetSimpleLoginFragment::class.java.name)
                        }
                }
            }
        }
