/*
 * Binds one product entry of a user list into a RecyclerView row. initViewHolder looks up the
 * child views once, and populateItem fills them from getItem().product and the entry's own comment
 * and quantity. Price, trend and review details go through bindPriceInfo and bindReviews, which
 * write through the stored viewHolder property rather than the holder passed in. The caller
 * supplies behaviour as lambdas: rowClickAction is required and runs from onRowClick, while a null
 * moreMenuAction or saveToListAction hides its button. The mutable hasAlert and isDeal flags show
 * up only the next time bindPriceInfo runs.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.ListOptimizedImageView
import se.weltania.pricespy.view.RatingBarWrapper
import se.weltania.pricespy.volley.MyVolley

class ListRowProductListItem(
    ctx: Context,
    listItem: ListItem,
    var hasAlert: Boolean = false,
    var isDeal: Boolean = false,
    var rowClickAction: (ListItem) -> Unit,
    var moreMenuAction: ((ListItem) -> Unit)? = null,
    var saveToListAction: ((ListItem) -> Unit)? = null
) : ListRowBaseListItem<ListRowProductListItem.ViewHolderChild>(ctx, R.layout.list_row_product_list_item, listItem) {


    /**
     * Runs before any binding and stores each child view in the holder, so populateItem never
     * calls findViewById itself; an id absent from the layout leaves its field null, and the later
     * ?. calls then skip it.
     */
    override fun initViewHolder(view: View): ViewHolderChild =
        ViewHolderChild(view).apply {
            this.imageProduct = view.findViewById(R.id.image_list_item)
            this.textName = view.findViewById(R.id.text_list_item_name)
            this.textCategory = view.findViewById(R.id.text_list_item_detail)
            this.buttonMoreMenu = view.findViewById(R.id.button_list_item_more_menu)
            this.buttonSaveToList = view.findViewById(R.id.button_list_item_save)
            this.ratingBar = view.findViewById(R.id.view_list_item_rating_bar)
            this.buttonWriteReview = view.findViewById(R.id.button_list_item_review)
            this.textQuantity = view.findViewById(R.id.text_list_item_quantity)
            this.textPrice = view.findViewById(R.id.text_list_item_price)
            this.iconIsDeal = view.findViewById(R.id.image_list_item_deal_on)
            this.iconHasAlert = view.findViewById(R.id.image_list_item_alert_on)
            this.textPriceTrend = view.findViewById(R.id.text_list_item_trend)
            this.textComment = view.findViewById(R.id.text_list_item_comment)
        }


    override fun populateItem(viewHolder: ViewHolderChild) {
        val product = getItem().product

        MyVolley.getImage(
                viewHolder.imageProduct,
                product.imageUrl,
                R.drawable.placeholder_product,
                R.drawable.placeholder_product,
                true)
        viewHolder.textName?.text = product.name
        viewHolder.textCategory?.text = product.category?.name
        // These two helpers read this.viewHolder, not the viewHolder parameter, so they rely on
        // the base class having set that property to the holder being populated.
        bindReviews()
        bindPriceInfo()

        // A null comment makes isBlank() yield null, and null == false is false, so the comment is
        // shown only when it is non-null and has non-whitespace text.
        viewHolder.textComment?.visibility = if ((getItem().comment?.isBlank() == false)) View.VISIBLE else View.GONE
        viewHolder.textComment?.text = getItem().comment

        viewHolder.buttonMoreMenu?.visibility = if (this.moreMenuAction != null) View.VISIBLE else View.GONE
        // The listener is attached even when the button is hidden; if the action is later set to
        // null, the ?.invoke in onMoreMenuClicked makes a click do nothing.
        viewHolder.buttonMoreMenu?.setOnClickListener { view -> this.onMoreMenuClicked(this, view) }

        viewHolder.buttonSaveToList?.visibility = if (this.saveToListAction != null) View.VISIBLE else View.GONE
        viewHolder.buttonSaveToList?.setOnClickListener { view -> this.onSaveToListClicked(this, view) }
    }

    private fun onMoreMenuClicked(row: ListRowProductListItem, view: View?) {
        row.moreMenuAction?.invoke(row.getItem())
    }

    private fun onSaveToListClicked(row: ListRowProductListItem, view: View?) {
        row.saveToListAction?.invoke(row.getItem())
    }

    fun bindPriceInfo() {
        val trend = getItem().product.price.trend

        // Only the sign of trend picks the icon: -5 gives ic_trend_down, 3 gives ic_trend_up and 0
        // gives ic_trend_neutral.
        val trendIcon = when {
            trend < 0 -> R.drawable.ic_trend_down
            trend > 0 -> R.drawable.ic_trend_up
            else -> R.drawable.ic_trend_neutral
        }
        val trendDrawable = ContextCompat.getDrawable(this.context, trendIcon)

        // A prefix appears only when the quantity differs from 1: quantity 3 gives "3 x ",
        // quantity 1 gives an empty string, and quantity 0 gives "0 x ".
        this.viewHolder.textQuantity?.text = if (getItem().quantity != 1) "%s x ".format(getItem().quantity) else ""
        this.viewHolder.textPrice?.text = LocaleInfo.currencyFormat(getItem().product.anyPrice)
        this.viewHolder.textPriceTrend?.setCompoundDrawablesWithIntrinsicBounds(trendDrawable, null, null, null)
        this.viewHolder.iconIsDeal?.visibility = if (this.isDeal) View.VISIBLE else View.GONE
        this.viewHolder.iconHasAlert?.visibility = if (this.hasAlert) View.VISIBLE else View.GONE
    }

    fun bindReviews() {
        val reviews = getItem().product.userReviews
        // When userReviews is null, or it lacks a rating or count, the bar shows 0 stars and the
        // label receives "0" as its count.
        val rating = reviews?.rating?.toFloat() ?: 0f
        val ratingCount = reviews?.count?.toString() ?: 0.toString()

        this.viewHolder.ratingBar?.rating = rating
        this.viewHolder.buttonWriteReview?.text = this.context.getString(
                R.string.price_detail__x_reviews, ratingCount)
    }


    override fun onRowClick(view: View) {
        return rowClickAction.invoke(getItem())
    }

    /**
     * Every field is nullable and starts as null until initViewHolder assigns it, so all binding
     * code reaches these views through safe calls.
     */
    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageProduct: ListOptimizedImageView? = null
        var textName: TextView? = null
        var textCategory: TextView? = null
        var buttonMoreMenu: MaterialButton? = null
        var buttonSaveToList: MaterialButton? = null
        var ratingBar: RatingBarWrapper? = null
        var buttonWriteReview: MaterialButton? = null
        var textQuantity: TextView? = null
        var textPrice: TextView? = null
        var iconIsDeal: ImageView? = null
        var iconHasAlert: ImageView? = null
        var textPriceTrend: TextView? = null
        var textComment: TextView? = null
    }
}
