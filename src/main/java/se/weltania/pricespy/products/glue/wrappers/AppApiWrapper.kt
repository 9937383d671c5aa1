/*
 * Declares the app-level operations that product screens call through one interface. These cover
 * adding and deleting lists, setting a product alert, checking whether an image is cached, and
 * reading feature and placement flags.
 */
package se.weltania.pricespy.products.glue.wrappers

import android.content.Context
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.settings.Modules

interface AppApiWrapper {
    fun addList(context: Context, list: List, productId: String)
    fun deleteList(context: Context, list: List)

    /**
     * The return type is nullable, so callers must handle a missing placement.
     */
    fun getAboutStoresInfoPlacement(): Modules.Info.Placement?
    fun hasCampaigns(): Boolean
    fun isAboutStoresInfoPlacementVisible(): Boolean
    fun isAboutStoresMoreInfoPlacementVisible(): Boolean
    fun isCached(requestUrl: String?, maxWidth: Int, maxHeight: Int): Boolean
    fun isPriceErrorReportingActive(): Boolean
    fun isProductDeals(): Boolean
    fun setUserProductAlert(context: Context, productId: Int, alertId: Int)
}
