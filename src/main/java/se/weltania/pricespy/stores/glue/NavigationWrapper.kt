/*
 * Declares navigation to a product and to store or other URLs. create builds
 * DefaultNavigationWrapper and passes it the Context wrapped in a NavigationContextSupplier.
 */
package se.weltania.pricespy.stores.glue

import android.content.Context

import se.weltania.pricespy.api.model.product.Product

import unnamed.DefaultNavigationWrapper

interface NavigationWrapper {
    fun toProduct(product: Product)

    fun openStoreUrl(url: String)

    fun openOtherUrl(url: String)

    companion object {
        fun create(context: Context): NavigationWrapper = DefaultNavigationWrapper(NavigationContextSupplier(context))
    }
}
