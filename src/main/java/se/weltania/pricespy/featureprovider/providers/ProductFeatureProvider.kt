package se.weltania.pricespy.featureprovider.providers

import android.app.Activity

/**
 * Product feature provider interface. Describes the activity classes related to the products feature.
 */
interface ProductFeatureProvider {

    /**
     * Returns the product activity class.
     */
    val productActivityClass: Class<out Activity>

    /**
     * Returns the store activity class.
     */
    val storeActivityClass: Class<out Activity>

    companion object {

        // Must match the fully qualified name of the implementing class; a rename breaks only at
        // runtime, not at compile time.
        const val IMPL_CLASS = "se.weltania.pricespy.ProductFeatureProviderImpl"
    }
}
