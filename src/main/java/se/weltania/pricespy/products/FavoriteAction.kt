/*
 * Builds the favorite-button callback, checking login state on each tap: logged-in users get the
 * add-to-favorites sheet, handed the alert-edit navigation callback, and others the SAVE login
 * sheet.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.util.Navigation

fun FavoriteAction(activity: ProductActivity) : () -> Unit = {
            if (AuthManager.isLoggedIn) {
                // Open the "Add to favorites" bottom sheet
                activity.productViewModel.showAddToFavoriteBottomSheet(AlertEditReference(activity))
            } else {
                Navigation.Helper.startLoginSheet(activity, LoginSheetType.SAVE)
            }
        }
