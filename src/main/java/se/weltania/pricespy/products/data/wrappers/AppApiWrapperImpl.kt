/*
 * Implements AppApiWrapper by passing each call straight to app-wide helpers: ApiSettings for
 * feature flags and info placements, CampaignManager for deal status, ApiHelper for list changes,
 * UserData for alerts and the MyVolley image cache. It keeps no state of its own, so calls can be
 * made in any order. The about-stores placement and its visibility check read the same fixed key.
 */
package se.weltania.pricespy.products.data.wrappers

import android.content.Context
import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.settings.Modules
import se.weltania.pricespy.products.glue.wrappers.AppApiWrapper
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.CampaignManager
import se.weltania.pricespy.volley.MyVolley

class AppApiWrapperImpl: AppApiWrapper {

    /**
     * True whenever the settings hold any non-null campaigns value.
     */
    override fun hasCampaigns(): Boolean {
        return ApiSettings.getCampaigns() != null
    }

    override fun isProductDeals(): Boolean {
        return CampaignManager.checkIsProductDeals()
    }

    override fun addList(context: Context, list: List, productId: String) {
        // The helper takes an array of product ids, so the single id is wrapped as a one-element
        // array.
        ApiHelper.Helpers.addProductsToList(context, list, arrayOf(productId))
    }

    override fun deleteList(context: Context, list: List) {
        // Builds the resource path from the segments "me", "lists" and the list id, so list 7 is
        // deleted at me/lists/7.
        ApiHelper.delete(context, ApiUri.buildFrom("me", "lists", list.id.toString()))
    }

    override fun isCached(requestUrl: String?, maxWidth: Int, maxHeight: Int): Boolean {
        // A null URL reports false without querying the cache.
        return if (requestUrl != null) MyVolley.getImageLoaderCache().isCached(requestUrl, maxWidth, maxHeight) else false
    }

    override fun isPriceErrorReportingActive(): Boolean {
        return ApiSettings.isPriceErrorReportingActive()
    }

    override fun isAboutStoresInfoPlacementVisible(): Boolean {
        return ApiSettings.isInfoPlacementVisible("price_list_about_stores")
    }

    override fun isAboutStoresMoreInfoPlacementVisible(): Boolean {
        return ApiSettings.isInfoPlacementVisible("price_list_about_stores_more")
    }

    override fun setUserProductAlert(context: Context, productId: Int, alertId: Int) {
        // The alert id is stored as text, so 42 is passed as "42".
        UserData.setUserProductAlert(context, productId, alertId.toString())
    }

    /**
     * Uses the same key as isAboutStoresInfoPlacementVisible, so both describe one placement.
     */
    override fun getAboutStoresInfoPlacement(): Modules.Info.Placement? =
        ApiSettings.getInfoPlacement("price_list_about_stores")

}
