/*
 * Fills a start page row with product cards for products the user has alerts on. getItems takes up
 * to eight product ids from the user's saved alerts, fetches those products in one request and
 * passes the finished cards to the callback. The other overrides give the row its header, a fixed
 * id and name, and make it a non-clickable placeholder row.
 */
package se.weltania.pricespy.alerts

import android.content.Context
import se.weltania.pricespy.R
import se.weltania.pricespy.api.ApiCaller
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.listrows.ListRowFrontpageHeader
import se.weltania.pricespy.listrows.ModuleProductCards
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.search.composables.ProductCardData
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation

/**
 * Start page module: the products the user has price alerts on, as a row of product cards.
 */
class ModuleAlerts(fragment: FragmentListBaseRecycle<*>?) : ModuleProductCards(fragment) {

    override fun createHeader(ctx: Context): ListRowFrontpageHeader = ListRowFrontpageHeader(ctx, R.string.navigation__alerts)

    override fun getItems(callback: (List<ProductCardData>) -> Unit) {
        // Takes only the first eight keys of the alerts' product map; for example, twelve alerts
        // give eight cards.
        val ids = UserData.getUserData()?.alerts?.products?.keys?.take(8)
        // With no user data or no alerts, the callback is never called and the row gets no cards.
        if (ids.isNullOrEmpty()) return

        val caller = ApiCaller(ProductList::class.java)
        caller.setRequest(ProductList::class.java)
        // The ids are appended after a slash, comma-separated, in a single request. The failure
        // handler is empty, and a result that is not a ProductList returns early, so in both cases
        // no cards are delivered.
        caller.GETrawUrl(ApiUri.buildFrom("products") + "/" + ids.joinToString(","), { result ->
            val products = (result as? ProductList)?.items?.filterNotNull() ?: return@GETrawUrl
            // The click event reports a 1-based position, so the first card is 1. A long press
            // adds the product to compare.
            callback(products.mapIndexed { index, product ->
                ProductCardData(
                    product.id,
                    product.name,
                    product.imageUrl,
                    product.anyPrice?.toFloat(),
                    categoryName = product.categoryName,
                    onClick = {
                        Navigation.Helper.products(ctx, product)
                        getModuleActionEvent("Click Item", index + 1)
                    },
                    onLongClick = { CompareContainer.addProductAnimation(ctx, product) }
                )
            })
        }, { })
    }

    override fun getItem(): ItemBase? = null

    /**
     * A fixed id, the same for every instance of this module.
     */
    override fun getItemId(): Long = 1235

    override fun getModuleName(): String = "Alerts"

    override fun getType(): RecycleRow.Type = RecycleRow.Type.PLACEHOLDER

    override fun isClickable(): Boolean = false
}
