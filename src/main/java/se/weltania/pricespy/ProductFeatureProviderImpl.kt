/*
 * Supplies ProductFeatureProvider with this package's concrete product and store screens, so code
 * holding only the interface gets ProductActivity and StoreActivity.
 */
package se.weltania.pricespy

import android.app.Activity
import se.weltania.pricespy.featureprovider.providers.ProductFeatureProvider
import se.weltania.pricespy.products.ProductActivity
import se.weltania.pricespy.stores.ui.StoreActivity

class ProductFeatureProviderImpl : ProductFeatureProvider {
    override val productActivityClass: Class<out Activity> = ProductActivity::class.java
    override val storeActivityClass: Class<out Activity> = StoreActivity::class.java
}
