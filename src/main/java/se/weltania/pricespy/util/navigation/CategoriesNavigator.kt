/*
 * Adapts RootActivity into a String callback that passes a search id to
 * Navigation.Helper.categories with that activity.
 */
package se.weltania.pricespy.util.navigation

import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.util.Navigation

class CategoriesNavigator(
  private val activity: RootActivity,
) : (String) -> Unit {
  override operator fun invoke(searchId: String) {
    Navigation.Helper.categories(activity, searchId)
  }
}
