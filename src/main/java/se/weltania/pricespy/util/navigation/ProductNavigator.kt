/*
 * String callback passing a product id to Navigation.Helper.products together with the held
 * RootActivity.
 */
package se.weltania.pricespy.util.navigation

import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.util.Navigation

class ProductNavigator(
  private val activity: RootActivity,
) : (String) -> Unit {
  override operator fun invoke(productId: String) {
    Navigation.Helper.products(activity, productId)
  }
}
