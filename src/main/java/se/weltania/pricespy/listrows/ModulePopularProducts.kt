/*
 * Builds a front-page row of up to eight popular products, fetched from the unfiltered "products"
 * endpoint. Each product becomes a card with a rating bar and a popularity badge. Tapping the
 * header leads to the popular list: it switches tabs in place when the context is IndexActivity,
 * and otherwise starts the index activity with a "top100" fragment. The mapped cards reach the
 * callback only when the request succeeds and every product in the first eight is non-null; a
 * failed request does nothing.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import se.weltania.pricespy.R
import se.weltania.pricespy.start.IndexActivity
import se.weltania.pricespy.api.ApiCaller
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.search.composables.ProductCardData
import se.weltania.pricespy.search.composables.RatingBar
import se.weltania.pricespy.search.composables.TopListIconButton
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation

class ModulePopularProducts : ModuleProductCards {

    constructor() {

    }

    constructor(fragment: FragmentListBaseRecycle<*>?) : super(fragment) {

    }

    /**
     * Inside IndexActivity the tab is switched directly without launching anything; from any other
     * context an activity uri with the fragment "top100" is built and started.
     */
    private fun openPopularTab(ctx: Context, view: View) {
        if (ctx is IndexActivity) {
            ctx.selectTab(2)
        } else {
            Navigation.start(ctx, Navigation.buildActivityUri("activity", "index")
                    .buildUpon()
                    .fragment("top100")
                    .build())
        }
    }


    override fun createHeader(ctx: Context): ListRowFrontpageHeader = ListRowFrontpageHeader(
        ctx,
        R.string.index__tab_popular_products,
        { openPopularTab(ctx, it) }
    )

    override fun getType(): RecycleRow.Type = RecycleRow.Type.PLACEHOLDER

    override fun getItems(callback: (List<ProductCardData>) -> Unit) {
        val caller = ApiCaller(ProductList::class.java)
        caller.setRequest(ProductList::class.java)
        caller.GETrawUrl(ApiUri.buildFrom("products"), { result ->
            val r = result as? ProductList
            // The index is turned into a 1-based position for the click event, so the first card
            // reports 1.
            r?.items?.toList()?.take(8)?.mapIndexed {
                index: Int, product: Product? ->
                // A missing product drops the whole result
                val item = product ?: return@GETrawUrl
                // A missing rating becomes 0, and the RatingBar is only composed when the review
                // count is above zero.
                val rating = item.userReviews.rating?.toFloat() ?: 0f
                ProductCardData(
                    item.id,
                    item.name,
                    item.imageUrl,
                    item.anyPrice?.toFloat(),
                    rating,
                    item.userReviews.count,
                    categoryName = item.categoryName,
                    additionalInfoLayout = {
                        if (item.userReviews.count > 0)
                            RatingBar(rating = rating, ratingCount = item.userReviews.count)
                    },
                    leftIconContent = {
                        item.popularity.let {
                            // The badge text is the product's popularity total converted with
                            // toString.
                            TopListIconButton(
                                    text = it?.total.toString(),
                                    modifier = Modifier.padding(8.dp)
                            )
                        }
                    },
                    onClick = {
                        Navigation.Helper.products(ctx, item)
                        getModuleActionEvent("Click Item", index+1)
                    },
                    onLongClick = { CompareContainer.addProductAnimation(ctx, item) }
                )
            }?.let(callback)
        }, { })
    }

    override fun getItem(): ItemBase? {
        return null
    }

    override fun getItemId(): Long {
        return 1234
    }

    override fun getModuleName(): String {
        return "Popular Products"
    }

    override fun isClickable(): Boolean {
        return false
    }
}
