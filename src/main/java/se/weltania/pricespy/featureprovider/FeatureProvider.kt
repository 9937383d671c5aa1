/*
 * Builds the product feature implementation once, by reflection from its class name, on first
 * access.
 */
package se.weltania.pricespy.featureprovider

import se.weltania.pricespy.featureprovider.providers.ProductFeatureProvider

/**
 * Singleton for all FeatureProviders.
 */
object FeatureProvider {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create only one
     * instance.
     */
    private val productsFeatureProviderLazy: Lazy<ProductFeatureProvider> = lazy { Class.forName(ProductFeatureProvider.IMPL_CLASS).newInstance() as ProductFeatureProvider }

    @JvmStatic
    val productsFeatureProvider: ProductFeatureProvider get() = productsFeatureProviderLazy.value
}
