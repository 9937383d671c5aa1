/*
 * Holds the product list screen's state as one LiveData of ProductsResultsViewState. Products come
 * through ApiCaller, which calls back into onResponse or onErrorResponse; campaigns and deal flags
 * come through CampaignManager callbacks. Each result replaces the whole state with a new object
 * holding only that result, so a campaign result drops a previously emitted product list from the
 * current value and observers must keep what they need.
 */
package se.weltania.pricespy.products

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.android.volley.Response
import com.android.volley.VolleyError
import se.weltania.pricespy.api.ApiCaller
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.campaigns.CampaignList
import se.weltania.pricespy.api.model.campaigns.ProductIsDealList
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.util.CampaignManager
import se.weltania.pricespy.util.debug.PjCrashLog

class ProductListViewModel : ViewModel(), Response.Listener<ProductList?>, Response.ErrorListener {
    private val apiCaller: ApiCaller
    private val campaignManager: CampaignManager

    enum class Progress {
        IDLE,
        LOADING
    }

    data class ProductsResultsViewState(
        val progress: Progress = Progress.IDLE,
        val error: Throwable? = null,
        val productList: ProductList? = null,
        val campaignList: CampaignList? = null,
        val productIsDealList: ProductIsDealList? = null
    )

    private val mutableViewState: MutableLiveData<ProductsResultsViewState>
    val viewState: LiveData<ProductsResultsViewState>

    init {
        /**
         * Passing this registers the view model as both success and error listener; setRequest
         * makes responses parse as ProductList.
         */
        apiCaller = ApiCaller(this)
        apiCaller.setRequest(ProductList::class.java)

        campaignManager = CampaignManager.getInstance()

        mutableViewState =
            MutableLiveData(ProductsResultsViewState())
        /**
         * Re-emits every value of mutableViewState while keeping the exposed type read-only.
         */
        viewState = liveData { emitSource(mutableViewState) }
    }

    fun shouldShowCampaignsInProductListing(categoryId: String?): Boolean {
        return campaignManager.shouldShowCampaignsInProductListing(categoryId)
    }

    fun getCampaigns(categoryId: String?) {
        // Failures are only logged; the view state stays as it was.
        campaignManager.getCampaigns(categoryId, { campaignList ->
            mutableViewState.value = ProductsResultsViewState(
                campaignList = campaignList
            )
        }) { error -> PjCrashLog.logException(error) }
    }

    fun getProductIsDeals(productIds: ArrayList<String>) {
        // Failures are ignored, leaving the current state untouched.
        campaignManager.getProductIsDeals(productIds, { dealList ->
            mutableViewState.value = ProductsResultsViewState (
                productIsDealList = dealList
            )
        }){
            //nothing
        }
    }

    fun getProducts(uri: Uri?) {

        // A null uri falls back to the plain "products" endpoint.
        if (uri != null) {
            apiCaller.GET(uri)
        } else {
            apiCaller.GETrawUrl(ApiUri.buildFrom("products"))
        }
    }

    override fun onResponse(response: ProductList?) {
        handleProducts(response)
    }

    private fun handleProducts(list: ProductList?) {
        // A null body becomes an error state instead of an empty list.
        if (list != null) {
            mutableViewState.value = ProductsResultsViewState(
                productList = list
            )
        } else {
            mutableViewState.value = ProductsResultsViewState(
                error = Throwable("Products response was null")
            )
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        mutableViewState.value = ProductsResultsViewState(
            error = error
        )
    }

    fun reloadViewState() {
        // copy() makes an equal new instance, so observers get the same content again; a null
        // value stays null.
        mutableViewState.value = mutableViewState.value?.copy()
    }
}
