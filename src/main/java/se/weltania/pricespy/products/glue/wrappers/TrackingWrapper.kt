/*
 * Declares the analytics events that product, price-list and shop pages report, one method per
 * user action or viewed section. Every method except productsViewSelected takes a Context.
 * Nullable parameters let callers pass missing product, URL or store data straight through without
 * checking it first.
 */
package se.weltania.pricespy.products.glue.wrappers

import android.content.Context
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.products.data.model.Variant

interface TrackingWrapper {


    fun newProduct(context: Context, trackerClass: Class<*>, newProduct: Product?)

    /**
     * The enabled parameter defaults to false, so a call with only a key passes false.
     */
    fun priceListChangeFilter(context: Context, key: String?, enabled: Boolean = false)
    fun priceListChangedIncludeShipping(context: Context, value: Boolean)

    /**
     * The isAlternative parameter defaults to false when callers omit it.
     */
    fun priceListClickOut(context: Context, clickOutUrl: String?, isAlternative: Boolean = false)
    /**
     * Unlike priceListClickOut, this also takes the store name alongside the URL.
     */
    fun priceListClickOutBounced(context: Context, clickOutUrl: String?, storeName: String?)
    fun priceListRowExpanded(context: Context, product: Product?)
    fun priceListStoreInfoSelected(context: Context)
    fun priceListStoreReviewsSelected(context: Context)
    fun priceListVariantSelected(context: Context, variant: Variant)
    fun productAlertCreate(context: Context, product: Product)
    fun productListItemAdded(context: Context, semanticId: String?)
    /**
     * This is the only event here without a Context parameter.
     */
    fun productsViewSelected(label: String?, nonInteractive: Boolean)
    fun shopPageAboutViewed(context: Context)
    fun shopPageAllaBolagLinkClicked(context: Context, externalUri: String?)
    fun shopPageLowestPricesViewed(context: Context)
    fun shopPagePhysicalShopsViewed(context: Context)
    fun shopPageReviewsViewed(context: Context)
    fun shopPageSOTYLinkClicked(context: Context)
    fun shopPageViewed(context: Context)
}
