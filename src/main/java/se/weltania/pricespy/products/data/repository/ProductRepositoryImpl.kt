/*
 * Repository that answers product requests by handing them on to the product API, the campaign API
 * or the app API wrapper. Product list, price history, images and feedback go through the product
 * API as suspending calls. List edits, cache checks, feature flags and alerts go synchronously
 * through the wrapper. Deal lookups are the only step with their own logic: they check the
 * campaign manager first and pick the market before calling the campaign API.
 */
package se.weltania.pricespy.products.data.repository

import android.content.Context

import se.weltania.pricespy.Config
import se.weltania.pricespy.api.model.campaigns.ProductIsDealList
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.product.ProductImagesList
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.statistics.history.HistoryList
import se.weltania.pricespy.model.Feedback
import se.weltania.pricespy.products.data.api.CampaignApi
import se.weltania.pricespy.products.data.api.ProductApi
import se.weltania.pricespy.products.data.api.ProductIsDealRequestBody
import se.weltania.pricespy.products.glue.repository.ProductRepository
import se.weltania.pricespy.products.glue.wrappers.AppApiWrapper
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.CampaignManager

class ProductRepositoryImpl(private val productApi: ProductApi,
                            private val campaignApi: CampaignApi,
                            private val appApiWrapper: AppApiWrapper) : ProductRepository {
    override suspend fun getProductList(productId: String): ProductList =
            productApi.getProductList(id = productId)

    override fun addList(context: Context, productId: String, list: List) {
        appApiWrapper.addList(context, list, productId)
    }

    override fun deleteList(context: Context, list: List) {
        appApiWrapper.deleteList(context, list)
    }

    override suspend fun getGraphs(productId: String): HistoryList = productApi.getHistoryList(id = productId)

    override suspend fun getProductImagesList(productId: String): ProductImagesList = productApi.getProductImagesList(productId)

    /**
     * Reports whether the wrapper already has this image URL cached at the given size bounds.
     */
    override fun isCached(requestUrl: String?, maxWidth: Int, maxHeight: Int): Boolean {
        return appApiWrapper.isCached(requestUrl, maxWidth, maxHeight)
    }

    /**
     * Both feature flags come straight from the wrapper with no local caching.
     */
    override fun isProductDeals(): Boolean = appApiWrapper.isProductDeals()

    override fun isPriceErrorReportingActive(): Boolean = appApiWrapper.isPriceErrorReportingActive()

    /**
     * Returns null, with no network call, when the campaign manager reports product deals as off.
     */
    override suspend fun getProductIsDealList(productId: String): ProductIsDealList? {
        return if (CampaignManager.checkIsProductDeals()) {
            // The market starts as the API site from the user's locale.
            var market = LocaleInfo.getApiSite()
            // In developer mode, a site of "dev" or "dev-prod" is swapped for "se", so the deal
            // lookup runs against the Swedish market. Other sites are passed on unchanged.
            if (Config.isDeveloperMode && (market == "dev" || market == "dev-prod")) {
                market = "se"
            }

            // The request body wraps the single product id in a one-element list.
            campaignApi.getProductIsDealList(ProductIsDealRequestBody(listOf(productId)), market)
        } else {
            null
        }
    }
    override suspend fun postFeedback(feedback: Feedback) {
        // Only the feedback's createValues are sent, not the Feedback object itself.
        productApi.postFeedback(feedback.createValues)
    }

    override fun setUserProductAlert(context: Context, productId: Int, alertId: Int) =appApiWrapper.setUserProductAlert(context, productId, alertId)
}
