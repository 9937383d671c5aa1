/*
 * Renders one product entry in a user's inventory list. It loads the product image, fills in the
 * category, name, trend icon, quantity, price and comment, and shows the viewer's own rating.
 * populateItem stores a fresh binding in a shared field before calling bindPriceAndTrend and
 * bindRating, which read that field, so those helpers only work after that assignment. Clicks on
 * the more menu, the review button and the row each pass the current item to their optional
 * callback, and nothing happens if that callback is null.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import java.math.BigDecimal
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.databinding.ListItemInventoryItemBinding
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.user.LocaleInfo

@StabilityInferred(parameters = 0)
class ListRowListInventoryItem @JvmOverloads constructor(
    ctx: Context,
    item: ListItem,
    var myReviewScore: Int? = null,
    var moreMenuAction: ((ListItem) -> Unit)? = null,
    var itemClickAction: ((ListItem) -> Unit)? = null,
    var itemRateAction: ((ListItem) -> Unit)? = null
) : ListRowBaseListItem<ListRowListInventoryItem.ViewHolderChild>(ctx, R.layout.list_item_inventory_item, item) {

    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Overwritten on every populateItem call, so it always points at the views of the holder most
     * recently populated.
     */
    private lateinit var binding: ListItemInventoryItemBinding

    override fun initViewHolder(view: View) = ViewHolderChild(view)

    override fun populateItem(viewHolder: ViewHolderChild) {
        // The binding is made from the view holder passed in on every call.
        binding = ListItemInventoryItemBinding.bind(viewHolder.itemView)

        with(binding) {
            val imageLoader: ImageLoader = Coil.imageLoader(imageListItemInventoryItem.context)
            // The same placeholder drawable is shown while the image loads, when the image URL is
            // null (fallback) and when the load fails (error).
            val request = ImageRequest.Builder(imageListItemInventoryItem.context)
                .data(getItem().product.imageUrl)
                .target(imageListItemInventoryItem)
                .placeholder(R.drawable.placeholder_product)
                .fallback(R.drawable.placeholder_product)
                .error(R.drawable.placeholder_product)
                .build()
            imageLoader.enqueue(request)

            textListItemInventoryCategory.text = getItem().product.category?.name
            textListItemInventoryName.text = getItem().product.name
            bindPriceAndTrend()
            bindRating()

            textListItemInventoryComment.text = getItem().comment
            // A comment that is null, empty or only whitespace hides the comment view entirely, so
            // it takes no space.
            textListItemInventoryComment.visibility = if (!getItem().comment.isNullOrBlank()) View.VISIBLE else View.GONE

            // The listener is set again on every bind, so a recycled view always calls back for
            // this row's item.
            buttonListItemMoreMenu.setOnClickListener(this@ListRowListInventoryItem::onMoreMenuClick)
        }
    }

    private fun onMoreMenuClick(view: View) {
        moreMenuAction?.invoke(getItem())
    }

    private fun onReviewClick(view: View) {
        itemRateAction?.invoke(getItem())
    }

    override fun getDefaultResource(): Int = R.layout.list_item_inventory_item

    override fun getType() = RecycleRow.Type.CONTENT

    private fun bindPriceAndTrend() = binding.run {
        // Only the sign of the trend matters: a negative value shows the down icon, a positive
        // value the up icon, and zero the neutral icon.
        val trendIconRes = when {
            getItem().product.price.trend < 0 -> R.drawable.ic_trend_down
            getItem().product.price.trend > 0 -> R.drawable.ic_trend_up
            else -> R.drawable.ic_trend_neutral
        }
        val trendIconDrawable = ContextCompat.getDrawable(context, trendIconRes)
        textListItemInventoryTrend.setCompoundDrawablesWithIntrinsicBounds(trendIconDrawable, null, null, null)

        // The prefix is left out only when the quantity is exactly 1: quantity 3 gives "3 x ",
        // quantity 1 gives "", and quantity 0 gives "0 x ".
        val quantity = if (getItem().quantity != 1) "%s x ".format(getItem().quantity.toString()) else ""
        textListItemInventoryQuantity.text = quantity

        textListItemInventoryPrice.text = LocaleInfo.currencyFormat(getItem().product.anyPrice)
    }

    private fun bindRating() = binding.run {
        val myReviewScore = this@ListRowListInventoryItem.myReviewScore
        // A null score shows an empty bar, the add-review label and no separator; a score of 4
        // sets the bar to 4.0 and switches to the your-review label.
        if (myReviewScore == null) {
            viewListItemInventoryRatingBar.rating = 0f
            buttonListItemInventoryReview.setText(R.string.user_review__add_review)
            textListItemInventoryRatingSeparator.visibility = View.GONE
        } else {
            viewListItemInventoryRatingBar.rating = myReviewScore.toFloat()
            viewListItemInventoryRatingBar.setRatingCount(0, BigDecimal.valueOf(myReviewScore.toLong()))
            buttonListItemInventoryReview.setText(R.string.user_review__your_review)
            textListItemInventoryRatingSeparator.visibility = View.VISIBLE
        }
        buttonListItemInventoryReview.setOnClickListener(this@ListRowListInventoryItem::onReviewClick)
    }

    /**
     * The base row handling runs first, and then the optional callback gets the item.
     */
    override fun onRowClick(view: View?) {
        super.onRowClick(view)
        itemClickAction?.invoke(getItem())
    }
}
