/*
 * Renders one user list as a recycler row showing its name, an optional comment, the item count
 * with the price sum, and an icon loaded through Coil. Clicks on the row and on the more-menu
 * button pass the current List to the callbacks given at construction. The more-menu button is
 * shown only when a menu callback exists. setItem repopulates an existing view holder, so a new
 * list updates the views in place. The icon's background depends on dark mode and is set only
 * after the image loads successfully.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.material.button.MaterialButton
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.util.TextUtil
import se.weltania.pricespy.util.isDarkMode
import se.weltania.pricespy.view.ListOptimizedImageView

class ListRowList : RecycleRow<ListRowList.ViewHolderChild> {

    private var onListClickAction: ((List?) -> Unit)? = null
    private var onMoreMenuAction: ((List?) -> Unit)? = null

    constructor() : super()

    constructor(ctx: Context, list: List, listClickAction: ((List?) -> Unit)? = null, moreMenuAction: ((List?) -> Unit)? = null) : super(ctx, list) {
        this.onListClickAction = listClickAction
        this.onMoreMenuAction = moreMenuAction
    }

    /**
     * The as? cast yields null when the stored item is not a List, and populateItem then leaves
     * the views untouched.
     */
    override fun getItem(): List? = item as? List

    /**
     * The callback receives whatever getItem returns, so it can be null.
     */
    override fun onRowClick(view: View) {
        onListClickAction?.invoke(getItem())
    }

    /**
     * This constructor passes no layout resource to the base class, so this layout is the row's
     * layout.
     */
    override fun getDefaultResource(): Int = R.layout.list_item_list

    /**
     * Any id not found leaves its field null, and each populate step skips a null view through ?.
     */
    override fun initViewHolder(view: View): ViewHolderChild {

        val result = ViewHolderChild(view)

        result.textName = view.findViewById(R.id.text_list_item_list_name)
        result.imageIcon = view.findViewById(R.id.image_list_item_list_icon)
        result.textStats = view.findViewById(R.id.text_list_item_list_stats)
        result.textComment = view.findViewById(R.id.text_list_item_list_comment)
        result.buttonMoreMenu = view.findViewById(R.id.button_list_item_list_more_menu)

        return result
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        if (getItem() == null) {
            return
        }
        viewHolder.textName?.text = getItem()?.name
        viewHolder.textComment?.apply {
            // A null comment and an empty comment both hide the view; any other text shows it.
            visibility  = if(getItem()?.comment.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // HTML entities in the stored comment are decoded before display.
        viewHolder.textComment?.text = TextUtil.decodeHtmlEntitites(getItem()?.comment)
        viewHolder.buttonMoreMenu?.apply {
            visibility = if(onMoreMenuAction != null) View.VISIBLE else View.GONE
        }
        viewHolder.buttonMoreMenu?.setOnClickListener(::onMoreMenuClicked)
        // A null item collection counts as 0. With 3 items, 3 selects the plural form and "3"
        // fills the format argument.
        val count = getItem()?.items?.count ?: 0
        // Joins the count text and the price sum text with a bullet, giving "<count text> • <sum
        // text>".
        viewHolder.textStats?.text = String.format(
                "%s \u2022 %s",
                (context.resources.getQuantityString(R.plurals.lists__items_count, count, count.toString())),
                context.getString(R.string.list__price_sum, getItem()?.getPriceSum())
            )

        viewHolder.imageIcon?.run {

            val image = Coil.imageLoader(context)
            // The placeholder and the error drawable are the same, so a row still loading looks
            // the same as one that failed.
            val request = ImageRequest.Builder(context)
                .data(getItem()?.getIcon())
                .target(this)
                .error(R.drawable.placeholder_product)
                .placeholder(R.drawable.placeholder_product)
                .crossfade(false)
                .listener(object: ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {}
                    override fun onCancel(request: ImageRequest) {}
                    override fun onError(request: ImageRequest, result: ErrorResult) { }
                    // Only a successful load changes the background. On error or cancel the
                    // background is left as it was.
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // The label is needed because, inside run, a bare context would resolve to
                        // the image view's context.
                        if (this@ListRowList.context.isDarkMode) {
                            viewHolder.imageIcon?.setBackgroundResource(R.drawable.circle_sub_category_bkg)
                        } else {
                            viewHolder.imageIcon?.setBackgroundResource(R.color.transparent)
                        }
                        viewHolder.imageIcon?.requestLayout()
                    }
                })
                .build()
            image.enqueue(request)
        }
    }

    private fun onMoreMenuClicked(ignored: View) {
        onMoreMenuAction?.invoke(getItem())
    }

    /**
     * Before a view holder exists, this only stores the item, and the views are filled when the
     * holder is populated later.
     */
    override fun setItem(item: ItemBase?) {
        super.setItem(item)
        getViewHolder()?.let {
            populateItem(it)
        }
    }

    // View holder containing the views for one row in the recycler view.
    inner class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var textName: TextView? = null
        var imageIcon: ListOptimizedImageView? = null
        var textStats: TextView? = null
        var textComment: TextView? = null
        var buttonMoreMenu: MaterialButton? = null
    }

    /**
     * A row without a List has an empty title.
     */
    override fun getTitle(): CharSequence = getItem()?.name ?: ""

    /**
     * A row without a List gets id 0.
     */
    override fun getItemId(): Long = getItem()?.id?.toLong() ?: 0L

    override fun getType(): Type = Type.CONTENT
}
