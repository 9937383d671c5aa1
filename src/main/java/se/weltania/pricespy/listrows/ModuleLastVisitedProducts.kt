/*
 * Builds a front-page row of up to eight cards for products the user has recently visited.
 * getItems first queries the local Realm store for UserCategoryHistory records that have a
 * product, keeping distinct products newest-first by timestamp. It joins their ids with commas
 * into one "products/<ids>" request and maps the returned ProductList into ProductCardData for the
 * callback. If the query throws or finds no ids, the row's root view is hidden and the callback is
 * never called. hasProductHistory runs a counting form of the same query.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import se.weltania.pricespy.R
import se.weltania.pricespy.api.ApiCaller
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.model.realm.UserCategoryHistory
import se.weltania.pricespy.realm.RealmHelper
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.search.composables.ProductCardData
import se.weltania.pricespy.search.composables.RatingBar
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.TextUtil

class ModuleLastVisitedProducts : ModuleProductCards {

    /**
     * Stored from the three-argument constructor; it stays null when either of the other
     * constructors is used.
     */
    @JvmField
    var actionClickListener: ((row: RecycleRow<*>) -> Unit)? = null

    constructor() {

    }

    constructor(fragment: FragmentListBaseRecycle<*>?) : super(fragment)

    @Suppress("UNUSED_PARAMETER")
    constructor(fragment: FragmentListBaseRecycle<*>?, actionIconResId: Int, actionClickListener: (row: RecycleRow<*>) -> Unit) : super(fragment, null) {
        this.actionClickListener = actionClickListener
    }

    override fun createHeader(ctx: Context): ListRowFrontpageHeader  = ListRowFrontpageHeader(ctx, R.string.recently_visited_products)

    override fun getItems(callback: (List<ProductCardData>) -> Unit) {
        var base : RealmResults<UserCategoryHistory>

        // Realm.init needs the context before RealmHelper.get; any exception here, including a
        // null realm hitting !!, hides the row and returns without calling the callback.
        try {
            Realm.init(context)
            val realm = RealmHelper.get()
            base = realm!!.where(UserCategoryHistory::class.java)
                    .isNotNull("product")
                    .distinct("product")
                    .sort("timestamp", Sort.DESCENDING)
                    .limit(8)
                    .findAll()
        } catch(e: Exception) {
            viewHolder!!.let {
                (it as ViewHolderChild).root.visibility = View.GONE
            }
            return
        }


        // At most eight ids because of limit(8); for ids 12 and 7 the request path ends in
        // "/12,7".
        val ids = base.map { it.product }

        // With no history the request is skipped entirely and the row is hidden.
        if(ids.isEmpty()) {
            viewHolder!!.let {
                (it as ViewHolderChild).root.visibility = View.GONE
            }
            return
        }

        val idsJoinedForUrl = TextUtil.implode(ids.toTypedArray(), ",")

        val caller = ApiCaller(ProductList::class.java)
        caller.setRequest(ProductList::class.java)
        caller.GETrawUrl(ApiUri.buildFrom("products") + "/" + idsJoinedForUrl, { result ->
            val r = result as? ProductList

            // take(8) matches the query limit, and the index feeds the 1-based position sent with
            // the click event, so the third card reports 3.
            r?.items?.take(8)?.mapIndexed {
                index: Int, product: Product? ->
                // A missing product drops the whole result
                val item = product ?: return@GETrawUrl
                // A missing rating becomes 0, and the RatingBar below appears only when there is
                // at least one review.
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
                    onClick = {
                        Navigation.Helper.products(ctx, item)
                        getModuleActionEvent("Click Item", index+1)
                    },
                    onLongClick = { CompareContainer.addProductAnimation(ctx, item) }
                )
            }?.let(callback)
        }, { })
    }

    override fun getItem() : ItemBase? {
        return null
    }

    override fun getItemId() : Long {
        return 1234
    }

    override fun getModuleName() : String {
        return "Last Visited Products"
    }

    override fun getType(): RecycleRow.Type = RecycleRow.Type.PLACEHOLDER
    override fun isClickable() : Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun hasProductHistory(ctx: Context?): Boolean {
            // Returns true only when Realm yields at least one history record with a product; a
            // null ctx throws inside the try, and that, a null realm or any query failure all give
            // false.
            return try {
                Realm.init(ctx!!)
                val realm = RealmHelper.get()
                realm?.let {
                    it.where(UserCategoryHistory::class.java)
                        .isNotNull("product")
                        .distinct("product")
                        .sort("timestamp", Sort.DESCENDING)
                        .count() > 0
                } ?: false
            } catch(e: Exception) {
                false
            }
        }
    }
}
