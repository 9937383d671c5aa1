/*
 * Exposes one read-write setting for how product lists are displayed. create builds
 * DefaultPreferencesRepo with the Context wrapped in a PreferencesContextSupplier.
 */
package se.weltania.pricespy.stores.glue

import android.content.Context

import se.weltania.pricespy.core.preferences.ProductListType

import unnamed.DefaultPreferencesRepo

internal interface PreferencesRepo {
    var productsDisplayPreference: ProductListType

    companion object {
        fun create(context: Context): PreferencesRepo {
            return DefaultPreferencesRepo(PreferencesContextSupplier(context))
        }
    }
}
