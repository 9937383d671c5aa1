/*
 * Wraps the products and deals API calls in Kotlin Result values, so callers get a value or an
 * error instead of an exception. Each suspend method makes one API call, returns success with the
 * response, rethrows CancellationException so coroutine cancellation still propagates, and turns
 * any other exception into a failure. The deal lookup runs only when CampaignManager reports
 * product deals as active. The non-suspending members read the image cache or write a product
 * alert through UserData, using a Context taken from the provider at call time.
 */
package se.weltania.pricespy.products.repo

import android.content.Context
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException
import se.weltania.pricespy.Config
import se.weltania.pricespy.api.deals.DealsApi
import se.weltania.pricespy.api.model.campaigns.ProductIsDealList
import se.weltania.pricespy.api.model.product.ProductImagesList
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.statistics.history.HistoryList
import se.weltania.pricespy.api.products.ProductsApi
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.CampaignManager
import se.weltania.pricespy.util.getStandardFormat
import se.weltania.pricespy.volley.MyVolley

class DefaultProductRepository(
    private val contextProvider: () -> Context,
    private val productsApi: ProductsApi,
    private val dealsApi: DealsApi,
) : ProductRepository {

    companion object {
        /**
         * Starts from the current time and moves back six months with Calendar.add, which clamps
         * the day of the month, so a 31st lands on the last day of the shorter target month.
         */
        fun getDateSixMonthsAgo(): Date {
            val calendar = Calendar.getInstance().apply { add(Calendar.MONTH, -6) }
            return calendar.time
        }
    }

    // Cancellation is rethrown; any other exception becomes a failed Result.
    override suspend fun getGraphs(productId: String): Result<HistoryList> {
        return try {
            // The history window covers the last six months up to now, and its start is sent in
            // the string form produced by getStandardFormat.
            val startDate = getStandardFormat(getDateSixMonthsAgo())
            Result.success(
                productsApi.getProductPriceHistory(
                    productId,
                    startDate
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getProductAndProperties(productId: String): Result<ProductList> {
        return try {
            Result.success(productsApi.getProduct(productId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getProductImagesList(productId: String): Result<ProductImagesList> {
        return try {
            Result.success(productsApi.getProductImagesList(productId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getProductIsDealList(productId: String): Result<ProductIsDealList?> {

        // When deals are inactive, no request is made.
        return if (CampaignManager.checkIsProductDeals()) {

            var site = LocaleInfo.getApiSite()
            // Developer and beta builds on stage or dev sites fall back to the "se" site.
            if (Config.isDeveloperMode() || Config.isBeta()) {
                // Both matches map to "se", so a site containing "stage" or "dev" becomes "se" and
                // any other site is kept; release builds always use the site unchanged.
                if (site.contains("stage")) {
                    site = "se"
                } else if (site.contains("dev")) {
                    site = "se"
                }
            }

            // The API takes a list of IDs, so the single product is wrapped in a one-element list
            // under "product_ids".
            val body = mapOf("product_ids" to listOf(productId))

            try {
                Result.success(
                    dealsApi.getProductIsDealList(
                        body,
                        site
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            // A null success means deals are switched off, which is different from a failed
            // request.
            Result.success(null)
        }
    }

    override suspend fun getRelatedProducts(productId: String): Result<ProductList> {
        return try {
            Result.success(productsApi.getRelatedProducts(productId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun isCached(requestUrl: String?, maxWidth: Int, maxHeight: Int): Boolean {
        return if (requestUrl != null) {
            // A null URL returns false without reading the image cache.
            MyVolley.getImageLoaderCache().isCached(requestUrl, 0, 0)
        } else {
            false
        }
    }

    override fun isProductDeals(): Boolean = CampaignManager.checkIsProductDeals()

    override fun setUserProductAlert(productId: Int, alertId: Int) {
        // The alert ID is passed on as its decimal string, for example 42 becomes "42".
        UserData.setUserProductAlert(contextProvider(), productId, alertId.toString())
    }
}
