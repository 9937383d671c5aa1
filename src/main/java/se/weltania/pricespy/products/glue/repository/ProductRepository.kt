/*
 * Contract for product screen data. Suspending fetches return product details, deal status, images
 * and price history by string product id, and postFeedback sends feedback. The plain functions
 * change user lists and alerts or check cache and settings flags without suspending.
 */
package se.weltania.pricespy.products.glue.repository

import android.content.Context
import se.weltania.pricespy.api.model.campaigns.ProductIsDealList
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.product.ProductImagesList
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.statistics.history.HistoryList
import se.weltania.pricespy.model.Feedback

interface ProductRepository {
    suspend fun postFeedback(feedback: Feedback)

    suspend fun getProductList(productId: String): ProductList?

    suspend fun getProductIsDealList(productId: String): ProductIsDealList?

    suspend fun getProductImagesList(productId: String): ProductImagesList?

    suspend fun getGraphs(productId: String): HistoryList?

    fun deleteList(context: Context, list: List)

    /**
     * The product id comes before the list here, the reverse of AppApiWrapper.addList, so argument
     * order matters when wiring the two.
     */
    fun addList(context: Context, productId: String, list: List)

    /**
     * Both ids are Ints at this level.
     */
    fun setUserProductAlert(context: Context, productId: Int, alertId: Int)

    /**
     * The URL may be null, and the limits are given in pixels as width and height.
     */
    fun isCached(requestUrl: String?, maxWidth: Int, maxHeight: Int): Boolean

    fun isProductDeals(): Boolean

    fun isPriceErrorReportingActive(): Boolean
}
