/*
 * Frontpage module that loads a campaign's items and shows a random handful of them as product
 * cards, through the card row it extends. The header opens the whole campaign. getItems fetches
 * the campaign's item list, optionally narrowed to one category, and turns each entry into
 * ProductCardData whose rating, click and long-click callbacks all use that entry's product. The
 * category given at construction stays fixed for the module's life.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import com.android.volley.Response
import se.weltania.pricespy.api.ApiCaller
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.campaigns.Campaign
import se.weltania.pricespy.api.model.campaigns.CampaignItemList
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.search.composables.ProductCardData
import se.weltania.pricespy.search.composables.RatingBar
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.util.CampaignManager
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation

class ModuleCampaign @JvmOverloads constructor(
        recycle: FragmentListBaseRecycle<*>?,
        item: ItemBase? = null,
        categoryId: String? = null
) : ModuleProductCards(recycle, item) {

    /**
     * "0" means no category filter; getItems compares against it to decide whether to add the
     * filter query.
     */
    private var categoryId: String = "0"

    init {
        this.categoryId = categoryId
                ?: "0"
    }

    /**
     * This is an unchecked cast, so anything that goes through this accessor throws if the row was
     * built without a Campaign, unlike createHeader and getItems, which use safe casts.
     */
    override fun getItem(): Campaign = super.item as Campaign

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.PLACEHOLDER
    }

    override fun getModuleName(): String = "Campaign"

    /**
     * The row id comes from the campaign id, so the cast rule of getItem applies here too.
     */
    override fun getItemId(): Long = getItem().id.toLong()

    override fun isClickable(): Boolean {
        return false
    }

    override fun createHeader(ctx: Context): ListRowFrontpageHeader {
        val campaign = item as? Campaign
        // A missing campaign or title gives an empty header text, and tapping the header then only
        // records the tracking action.
        return ListRowFrontpageHeader(ctx, campaign?.title?.shortStr ?: "") { view ->
            trackModuleAction("Show All Header")
            if (campaign != null) CampaignManager.openCampaignView(context, campaign, null)
        }
    }

    override fun getItems(callback: (List<ProductCardData>) -> Unit) {
        // Without a campaign nothing is requested and the callback is never invoked.
        val campaign = super.item as? Campaign ?: return

        val api = ApiCaller(CampaignItemList::class.java)
        api.setRequest(CampaignItemList::class.java)
        // A selected category filters the items; offers are sorted by popularity
        val sort = when {
            // Example: categoryId "42" requests
            // "<uri>/items?sort=popularity&filters=category:eq(42)". The category branch wins even
            // for offers, and a non-offer without a category requests "<uri>/items" with no query.
            categoryId != "0" ->
                "?sort=popularity&filters=category:eq($categoryId)"
            campaign.isOffer -> "?sort=popularity"
            else -> ""
        }
        api.GETrawUrl("${campaign.uri}/items$sort", Response.Listener { response: Any? ->
            val data = response as? CampaignItemList ?: return@Listener
            val list = data.items ?: return@Listener
            // Tablets show up to seven cards and phones up to five; a shorter list yields all its
            // items.
            val maxItems = if (DeviceInfo.isTablet(context)) 7 else 5
            // Shuffling a copy before take picks a different random subset and order on each load,
            // and index is the position after shuffling.
            val cards = list.toList().shuffled().take(maxItems).mapIndexed { index, item ->
                if (item == null) return@Listener
                // A missing rating becomes 0f, so the card and RatingBar always get a number.
                val rating = item.product.userReviews.rating?.toFloat() ?: 0f
                // The click opens the product page and passes the card's 1-based position in the
                // shuffled list to getModuleActionEvent; a long click adds the product to the
                // comparison with an animation.
                ProductCardData(
                    productId = item.product.id,
                    productName = item.product.name,
                    productImageUrl = item.product.imageUrl,
                    categoryName = item.product.categoryName,
                    price = item.product.anyPrice?.toFloat(),
                    userReviewsSummaryCount = item.product.userReviews.count,
                    userReviewsSummaryRating = rating,
                    additionalInfoLayout = {
                        val count = item.product.userReviews.count
                        if (count > 0) {
                            // The star bar is drawn only for products with at least one review.
                            RatingBar(rating, count)
                        }
                    },
                    onClick = {
                        Navigation.Helper.products(ctx, item.product)
                        getModuleActionEvent("Click Item", index + 1)
                    },
                    onLongClick = { CompareContainer.addProductAnimation(ctx, item.product) }
                )
            }
            // Cards reach the caller only from this network callback, so the row fills in after
            // getItems has already returned.
            callback(cards)
        }, { error -> })
    }
}
